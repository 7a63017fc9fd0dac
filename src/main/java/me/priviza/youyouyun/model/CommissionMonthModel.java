/*
 * Holds status, message and a list of month strings. The getter hands back the stored list itself,
 * so a caller that edits it changes this model too.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply listing the months that have commission records. */
public class CommissionMonthModel {

    private int status;
    private String message;
    private List<String> result;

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

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
