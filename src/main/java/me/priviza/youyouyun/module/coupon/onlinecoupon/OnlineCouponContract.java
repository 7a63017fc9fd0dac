/*
 * Pairs the coupon list screen's view and presenter: the presenter fetches coupons, and the view
 * shows them and toggles a loading indicator.
 */
package me.priviza.youyouyun.module.coupon.onlinecoupon;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CouponModel;

/**
 * 优惠券列表
 */
public interface OnlineCouponContract {

    interface View extends BaseView<Presenter> {

        void showCouponView(List<CouponModel.ResultBean.CouponsBean> coupons);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {

        void getCouponList();


    }
}
