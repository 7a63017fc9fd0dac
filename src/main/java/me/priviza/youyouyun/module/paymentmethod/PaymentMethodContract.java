/*
 * Links the payment screen to its presenter. The view supplies the order number, the supported
 * payment kinds and its own fragment for starting payment. The presenter asks for a charge per
 * channel and reports back through successCod, payByBestPay or payFail.
 */
package me.priviza.youyouyun.module.paymentmethod;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface PaymentMethodContract {

    interface Presenter extends BasePresenter {
        void getCharge(String channel);

        void pay(String charge);

        void getChargeByBestPay(String orderSn, String mobile);
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showAlert(String alert);

        void payFail(String alert);

        String getSn();

        String getPaySupport();

        void payByBestPay(String qrCode);

        void successCod();

        BaseFragment getFragment();
    }
}
