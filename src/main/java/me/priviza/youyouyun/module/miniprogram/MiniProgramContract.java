/*
 * Pairs a presenter that loads the mini program QR code with a view that displays the resulting
 * bitmap.
 */
package me.priviza.youyouyun.module.miniprogram;

import android.graphics.Bitmap;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface MiniProgramContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {

        void setQrcode(Bitmap bitmap);
    }
}
