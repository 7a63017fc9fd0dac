/*
 * Wires itself to the admin view in the constructor. subscribe and unSubscribe do nothing, so
 * calling them in any order has no effect.
 */
package me.priviza.youyouyun.module.admin;

/**
 * Presenter of the admin menu; the contract gives it no work of its own, it only attaches itself
 * to the view.
 */
public class AdminPresenter implements AdminContract.Presenter {
    private AdminContract.View mView;

    public AdminPresenter(AdminContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
