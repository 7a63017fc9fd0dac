/*
 * Declares the two roles of the coupon detail screen. The presenter turns a JSON string into
 * screen content through parse, and the view hands out each widget to be filled plus the JSON it
 * was given.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupondetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * 优惠券模块 MVP
 */

public interface PasswordCouponDetailContract {
    interface Presenter extends BasePresenter {
        void parse(String data);
    }

    interface View extends BaseView<Presenter> {

        TextView getTitleTv();

        TextView getDiscountTv();

        TextView getCodeTv();

        ImageView getQrCodeIv();

        TextView getQrCodeTv();

        TextView getTimeTv();

        TextView getDesTv();

        ImageView getProductPicIv();

        TextView getProductNameTv();

        TextView getProductPriceTv();

        LinearLayout getProductLlt();

        void showLoading();

        void hideLoading();

        String getJson();

        /**
         * A second image slot, which the presenter fills with the product picture shown beside the
         * QR code.
         */
        ImageView getQrCodeProductIv();
    }
}
