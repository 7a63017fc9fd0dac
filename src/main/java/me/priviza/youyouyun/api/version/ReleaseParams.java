/*
 * Body that carries the platform name, which stays "android" until setApp replaces it.
 */
package me.priviza.youyouyun.api.version;

public class ReleaseParams {

    /**
     * app : android
     */

    private String app = "android";

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }
}
