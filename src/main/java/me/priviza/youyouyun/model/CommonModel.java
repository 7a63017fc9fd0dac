/*
 * The flattest reply shape: result is a single string, so any structure inside it is left for the
 * caller to parse. Status defaults to 0, and message and result default to null.
 */
package me.priviza.youyouyun.model;

/** The plain reply: status, message and a result string. */
public class CommonModel {

    private int status;
    private String message;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
