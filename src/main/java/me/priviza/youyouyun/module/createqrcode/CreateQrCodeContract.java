/*
 * Pairs a presenter with no operations of its own and a view that exposes the QR code's key, name,
 * icon and caption code.
 */
package me.priviza.youyouyun.module.createqrcode;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface CreateQrCodeContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {
        String getKey();

        String getName();

        String getIcon();

        int getDesCode();
    }
}
