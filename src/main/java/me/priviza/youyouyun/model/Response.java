/*
 * The type parameter T fixes the type of result per request, so one class serves replies whose
 * result is a list, an object or a string. Accessors do no checks, and result is null until set.
 */
package me.priviza.youyouyun.model;

/** Reply envelope: status (0 = success), the server's message and a typed result. */
public class Response<T> {

    private int status;
    private String message;
    /**
     * Typed by T only at compile time. At run time the generic type is erased, so the concrete T
     * must be supplied wherever the reply is built.
     */
    private T result;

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
