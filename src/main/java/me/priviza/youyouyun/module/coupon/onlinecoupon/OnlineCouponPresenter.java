/*
 * Loads online coupons for its view. subscribe sends one request through the shared RxManager and
 * drives the view's loading indicator. The coupon list is handed to showCouponView, with an empty
 * list substituted whenever the response is null, has a non-zero status, or fails. The constructor
 * registers this presenter with the view.
 */
package me.priviza.youyouyun.module.coupon.onlinecoupon;

import java.util.ArrayList;

import me.priviza.youyouyun.api.coupon.Coupon;
import me.priviza.youyouyun.api.coupon.CouponParams;
import me.priviza.youyouyun.model.CouponModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 优惠券列表
 */
public class OnlineCouponPresenter implements OnlineCouponContract.Presenter{

    private final OnlineCouponContract.View mView;

    public OnlineCouponPresenter(OnlineCouponContract.View view) {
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
        // Same fixed arguments, -1L and 32767, as the password coupon list request.
        final CouponParams params = CouponParams.couponList(-1L, 32767);
        RxManager.getInstance().doSubscribe(mView,NetManager.create(Coupon.class).list(params), new RxSubscriber<CouponModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(CouponModel couponModel) {
                // Status 0 counts as success. A null body or any other status falls through to
                // _onError, so the view still receives a list and shows its empty hint.
                if (couponModel != null && couponModel.getStatus() == 0) {
                    mView.showCouponView(couponModel.getResult().getCoupons());
                } else {
                    _onError();
                }
            }

            @Override
            protected void _onError() {
                // An empty list rather than null, so the adapter is cleared and the fragment's
                // empty check shows the hint.
                mView.showCouponView(new ArrayList<CouponModel.ResultBean.CouponsBean>());
            }


        });

    }
}
