/*
 * Holds just the status code and message of that reply, each behind a plain getter and setter.
 */
package me.priviza.youyouyun.model;

/** Reply of a business record update. */
public class BusinessInfoModel {

    private int status;
    private String message;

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
}
