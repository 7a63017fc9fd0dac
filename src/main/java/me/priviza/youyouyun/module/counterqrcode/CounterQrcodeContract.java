/*
 * Links a QR code page with its presenter. The presenter renders the view from getPhotoLayout into
 * a JPEG named by getQrcodeFileName, and uses getActivity for the permission request and the album
 * copy. genQrcode saves and returns the file path that sharing uses.
 */
package me.priviza.youyouyun.module.counterqrcode;

import android.app.Activity;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * 柜台二维码
 */

public interface CounterQrcodeContract {
    interface Presenter extends BasePresenter {
        /**
         * 保存二维码
         */
        void saveQrcode();

        String genQrcode();
    }

    interface View extends BaseView<Presenter> {


        android.view.View getPhotoLayout();

        Activity getActivity();

        String getQrcodeFileName();
    }
}
