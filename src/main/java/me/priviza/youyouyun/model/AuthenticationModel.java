/*
 * Carries only a status code and a message, with a getter and setter for each and no other state
 * or checks.
 */
package me.priviza.youyouyun.model;

/** Reply of the identification request. */
public class AuthenticationModel {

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
