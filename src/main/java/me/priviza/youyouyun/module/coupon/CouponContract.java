/*
 * Empty view and presenter contract for the coupon page, linked through setPresenter.
 */
package me.priviza.youyouyun.module.coupon;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface CouponContract {
    interface View extends BaseView<Presenter> {}

    interface Presenter extends BasePresenter {}
}
