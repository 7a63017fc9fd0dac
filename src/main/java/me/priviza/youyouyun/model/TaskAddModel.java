/*
 * Carries the reply listing the ParamModel entries a task progress entry asks for, next to a
 * status and a message. Each accessor reads or writes one field with no checks.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Form fields a task progress entry asks for. */
public class TaskAddModel {

    private int status;
    private String message;
    private List<ParamModel> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ParamModel> getResult() {
        return result;
    }

    public void setResult(List<ParamModel> result) {
        this.result = result;
    }
}
