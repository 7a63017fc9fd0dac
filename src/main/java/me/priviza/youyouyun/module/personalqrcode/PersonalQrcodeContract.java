/*
 * Pairs a view and a presenter for the personal QR code screen; the view can show and hide
 * loading, show an alert and return its own fragment.
 */
package me.priviza.youyouyun.module.personalqrcode;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface PersonalQrcodeContract {
    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showAlert(String tips);

        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {

    }
}
