/*
 * Pairs the password coupon list screen's view and presenter: the presenter requests the cipher
 * coupon list, and the view shows it and toggles a loading indicator.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupon;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CouponCipherModel;

/**
 * 密码券列表
 */
public interface PasswordCouponContract {

    interface View extends BaseView<Presenter> {

        void showCouponView(List<CouponCipherModel.ResultBean.CouponciphersBean> couponciphers);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {

        void getCouponList();


    }
}
