/*
 * Turns the view's requests into network calls through NetManager and RxManager. query fetches the
 * payment status of one sub-order, and createCode fetches a payment code. Each call shows the
 * view's loading dialog while it runs and hands the result back to the view. The presenter
 * registers itself with the view when it is constructed.
 */
package me.priviza.youyouyun.module.huabei.huabeipay;

import me.priviza.youyouyun.api.pay.Pay;
import me.priviza.youyouyun.api.pay.PayParams;
import me.priviza.youyouyun.model.PayOldQrCodeModel;
import me.priviza.youyouyun.model.PayQueryModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 花呗支付的的 p层
 */
public class HuaBeiPayPresenter implements HuaBeiPayContract.Presenter {

    private HuaBeiPayContract.View mView;

    /**
     * Because setPresenter is called here, the view can reach the presenter as soon as this
     * constructor returns.
     */
    public HuaBeiPayPresenter(HuaBeiPayContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void query(String subOrderId) {
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Pay.class)
                        .query(new PayParams.Query(subOrderId)),
                new RxSubscriber<PayQueryModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onNext(PayQueryModel payQueryModel) {
                        // A null response is dropped, so the view only receives actual results.
                        if (payQueryModel != null) {
                            mView.setQueryBean(payQueryModel);
                        }

                    }

                    @Override
                    protected void _onError() {

                    }
                });
    }

    @Override
    public void createCode(String orderId, String subOrderId) {


        // Equal ids are sent as the order id alone with a null sub-order id; orderId must not be
        // null, which the fragment's empty check ensures.
        if (orderId.equals(subOrderId)) {
            subOrderId = null;
        }
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Pay.class)
                        .getOldQrCode(new PayParams.Old(orderId, subOrderId)),
                new RxSubscriber<PayOldQrCodeModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onNext(PayOldQrCodeModel payOldQrCodeModel) {
                        // Only the QR text nested in the result's trade info reaches the view,
                        // which encodes it.
                        mView.showCreateCode(payOldQrCodeModel.getResult().getTrade_info().getQrCode());
                    }

                    @Override
                    protected void _onError() {

                    }
                });
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
