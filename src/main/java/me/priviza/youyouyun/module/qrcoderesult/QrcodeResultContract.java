/*
 * Declares the two roles of the scan-result screen. The presenter adds nothing to the base
 * presenter, while the view offers loading, alert and fragment access.
 */
package me.priviza.youyouyun.module.qrcoderesult;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface QrcodeResultContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        //View相关的抽象业务逻辑方法

        void showLoading();

        void hideLoading();

        void showAlert(String msg);

        BaseFragment getFragment();

    }

}
