/*
 * Presenter contract made of a subscribe call paired with unSubscribe.
 */
package me.priviza.youyouyun.base;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
