/*
 * Asks the server for charges and starts payment. getCharge posts the order number and channel. On
 * status 0, a "cod" order completes at once through successCod, and any other channel passes the
 * returned charge to pay, which starts Ping++ from the view's fragment. getChargeByBestPay asks
 * for a QR code for the bestpay channel with the customer's phone and passes it to payByBestPay. A
 * non-zero status from either request sends the server message to payFail.
 */
package me.priviza.youyouyun.module.paymentmethod;

import com.pingplusplus.android.Pingpp;

import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.api.pay.Pay;
import me.priviza.youyouyun.api.pay.PayParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.PayOldQrCodeModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class PaymentMethodPresenter implements PaymentMethodContract.Presenter {

    private PaymentMethodContract.View mView;

    public PaymentMethodPresenter(PaymentMethodContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Hiding the loading dialog is the only work done when the view pauses.
        mView.hideLoading();
    }

    @Override
    public void getCharge(final String channel) {
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Order.class).charge(OrderParams.createHangDianCharge(mView.getSn(), channel)),
                new RxSubscriber<CommonModel>(true, true) {
                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onError() {
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                    }

                    @Override
                    protected void specialHandler(CommonModel commonModel) {
                        if (commonModel.getStatus() == 0) {
                            // Cash on delivery needs no online payment, so status 0 already
                            // completes it.
                            if ("cod".equals(channel)) {
                                mView.successCod();
                            } else {
                                // The result string is used as the charge passed to Ping++.
                                pay(commonModel.getResult());
                            }
                        } else {
                            mView.payFail(commonModel.getMessage());
                        }

                    }


                });
    }

    @Override
    public void pay(String charge) {
        // Uses the view's fragment so the payment reply returns to that fragment's
        // onActivityResult.
        Pingpp.createPayment(mView.getFragment(), charge);
    }

    @Override
    public void getChargeByBestPay(String sn, String mobile) {
        // The request carries the order number, the "bestpay" channel, and the phone wrapped in
        // PayParams.Extra.
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Pay.class).getOldQrCode(new PayParams.Old(sn, PaymentMethodActivity.CHANNEL_BESTPAY, new PayParams.Extra(mobile))),
                new RxSubscriber<PayOldQrCodeModel>(true, true) {
                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _onNext(PayOldQrCodeModel payOldQrCodeModel) {

                    }

                    @Override
                    protected void specialHandler(PayOldQrCodeModel payOldQrCodeModel) {
                        if (payOldQrCodeModel.getStatus() == 0) {
                            // The QR code is read through getResult().getTrade_info().getQrCode().
                            mView.payByBestPay(payOldQrCodeModel.getResult().getTrade_info().getQrCode());
                        } else {
                            mView.payFail(payOldQrCodeModel.getMessage());
                        }
                    }
                });
    }
}
