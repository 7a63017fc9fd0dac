/*
 * Pairs the registration screen with its presenter. The View exposes the entered name, ID number,
 * photo values and the two need flags, and receives loading, image and result callbacks; the
 * Presenter validates on subscribe, and its getImageToken uploads a picked file and reports back
 * through showParamsImage.
 */
package me.priviza.youyouyun.module.networkregister;

import java.io.File;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface NetworkRegisterContract {
    interface View extends BaseView<Presenter> {
        /**
         * 机主姓名
         *
         * @return
         */
        String getName();

        /**
         * 身份证号码
         *
         * @return
         */
        String getIdCard();

        /**
         * 身份证正面照片地址
         *
         * @return
         */
        String getPhotoPathFront();

        /**
         * 身份证反面照片地址
         *
         * @return
         */
        String getPhotoPathReverse();

        /**
         * 手持身份证照片地址
         *
         * @return
         */
        String getPhotoPathHand();

        /**
         * 跳转套卡预支付界面
         *
         * @param name
         * @param idCard
         * @param photoPathFront
         * @param photoPathReverse
         * @param photoPathHand
         */
        void toConfirmPayment(String name, String idCard, String photoPathFront, String photoPathReverse, String photoPathHand);

        void showLoading();

        void hideLoading();

        /**
         * 是否需要输入身份证信息
         *
         * @return
         */
        boolean isNeedIDInfo();

        /**
         * 是否需要输入身份证照
         *
         * @return
         */
        boolean isNeedPhoto();

        /**
         * source is the local file path to display, and path is the upload token stored for
         * submission.
         */
        void showParamsImage(String source, String path);

        void showAlert(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * Uploads the file and, on success, passes its local path and the returned token to
         * showParamsImage.
         */
        void getImageToken(File file);
    }
}
