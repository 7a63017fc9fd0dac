/*
 * Defines how the coupon detail screen and its presenter talk. The presenter reads the id through
 * getCid, fetches the coupon, and pushes it back through showCouponView, toggling loading as it
 * goes.
 */
package me.priviza.youyouyun.module.coupon.coupondetail;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CouponDetailModel;

public interface CouponDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * 显示加载进度
         */
        void showLoading();

        /**
         * 隐藏加载进度
         */
        void hideLoading();

        /**
         * Binds the coupon card views; this must run before showCouponView writes to them.
         */
        void setCouponView();

        void showCouponView(CouponDetailModel.ResultBean.CouponBean bean);

        /**
         * Binds the rules text view, which showCouponView also needs.
         */
        void setRulesView();

        String getCid();
    }

    interface Presenter extends BasePresenter {

        /**
         * Fetches the coupon for the view's id; subscribe calls it.
         */
        void getData();
    }

}
