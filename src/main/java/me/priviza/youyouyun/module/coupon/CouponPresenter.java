/*
 * Registers with the coupon view as soon as it is built. subscribe and unSubscribe are empty, so
 * the view may call them at any time.
 */
package me.priviza.youyouyun.module.coupon;

/**
 * Presenter of the coupon screen; the contract gives it no work of its own, it only attaches
 * itself to the view.
 */
public class CouponPresenter implements CouponContract.Presenter {
    private CouponContract.View mView;

    public CouponPresenter(CouponContract.View view) {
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
