/*
 * Loads password coupons for its view. subscribe sends one cipher list request through the shared
 * RxManager, drives the view's loading indicator, and passes the resulting list to showCouponView.
 * The constructor registers this presenter with the view.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupon;

import java.util.List;

import me.priviza.youyouyun.api.coupon.Coupon;
import me.priviza.youyouyun.api.coupon.CouponParams;
import me.priviza.youyouyun.model.CouponCipherModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 密码券列表
 */
public class PasswordCouponPresenter implements PasswordCouponContract.Presenter{

    private final PasswordCouponContract.View mView;

    public PasswordCouponPresenter(PasswordCouponContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        getCouponList();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getCouponList() {
        // Same fixed arguments, -1L and 32767, as the online coupon list, but sent through
        // cipherList instead of list.
        final CouponParams params = CouponParams.couponList(-1L, 32767);
        RxManager.getInstance().doSubscribe(mView,NetManager.create(Coupon.class).cipherList(params), new RxSubscriber<CouponCipherModel>(true, false) {
            @Override
            protected void hideLoading() {
               mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onNext(CouponCipherModel couponCipherModel) {
               // The result list is read directly from the response and handed to the view, which
               // treats null or empty as no coupons.
               List<CouponCipherModel.ResultBean.CouponciphersBean> couponciphers = couponCipherModel.getResult().getCouponciphers();
               mView.showCouponView(couponciphers);
            }

            @Override
            protected void _onError() {
            }
        });


    }
}
