/*
 * Holds three callback names that are set once through create and read through getters. With no
 * setters, an instance does not change after create.
 */
package me.priviza.youyouyun.model;

/** Names of the page's JavaScript callbacks for the success, error and fail outcomes of an action. */
public class WebActionModel {

    private String onSuccess;
    private String onError;
    private String onFail;

    public String getOnSuccess() {
        return onSuccess;
    }

    public String getOnError() {
        return onError;
    }

    public String getOnFail() {
        return onFail;
    }

    /**
     * Stores each argument as given; any of them may be null.
     */
    public static WebActionModel create(String onSuccess, String onError, String onFail) {
        WebActionModel model = new WebActionModel();
        model.onSuccess = onSuccess;
        model.onError = onError;
        model.onFail = onFail;
        return model;
    }
}
