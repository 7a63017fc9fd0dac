/*
 * Contract for a view that is handed its presenter of type T.
 */
package me.priviza.youyouyun.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
