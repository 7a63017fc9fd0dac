/*
 * Callback that reports whether a customer modification succeeded or failed.
 */
package me.priviza.youyouyun.module.customermodify;

public interface CustomerModifyCallback {

    void onSuccess();

    void onFail();

}
