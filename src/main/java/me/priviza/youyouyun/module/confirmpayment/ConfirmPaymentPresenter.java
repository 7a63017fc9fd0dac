/*
 * Drives the order confirmation screen. It reads form state from the view, builds order
 * parameters, calls the order and payment services through RxManager, and reports results back to
 * the view. calculate asks for a price quote for the cart item and phone lines. settle checks the
 * form, may first upload an agreement image to object storage, and then submits the order. The
 * inner Subscriber handles the settle result: it opens order detail, asks the view to pay, or
 * fetches a QR code when HuaBei is needed. getCharge and getChargeByBestPay fetch payment data for
 * an order that already exists, and pay passes a charge string to Pingpp.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pingplusplus.android.Pingpp;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.api.pay.Pay;
import me.priviza.youyouyun.api.pay.PayParams;
import me.priviza.youyouyun.model.CalculateModel;
import me.priviza.youyouyun.model.CartListModel;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.OrderSettleModel;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.PayOldQrCodeModel;
import me.priviza.youyouyun.model.PhoneModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.module.webcompatibility.ConfirmDataHolder;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.network.OssManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class ConfirmPaymentPresenter implements ConfirmPaymentContract.Presenter {
    /**
     * This is the only state the presenter holds. Every form value, loading indicator and result
     * callback goes through this view.
     */
    private ConfirmPaymentContract.View mView;

    /**
     * The presenter registers itself with the view inside the constructor, so the view can call
     * into it as soon as it is built.
     */
    public ConfirmPaymentPresenter(ConfirmPaymentContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void calculate(CartListModel cartListModel, List<PhoneModel> phoneModels) {
        ArrayList<String> productIds = new ArrayList<>();
        int amount = 1;
        // A "trip" item sends no product id and keeps amount at 1. Any other class sends its
        // product id and the cart amount.
        if (!"trip".equals(cartListModel.getClassModel())) {
            productIds.add(cartListModel.getProductId());
            amount = cartListModel.getAmount();
        }
        // Phone fields are written into the extra object returned by the view before that object
        // goes into the request.
        OrderParams.SettleExtra extra = mView.getExtra();
        // The first phone model becomes the main number, and each later entry becomes a vice card
        // in the same order. For example, three models give the main phone plus two vice cards.
        // With a null or empty list, no phone fields are set.
        if (phoneModels != null && !phoneModels.isEmpty()) {
            extra.setPhone(phoneModels.get(0).getPhone());
            extra.setbOuterPhone(phoneModels.get(0).isbOuterPhone());
            int size = phoneModels.size();
            if (size > 1) {
                List<OrderParams.SettleExtra.ViceCard> viceCards = new ArrayList<>();
                for (int i = 1; i < size; i++) {
                    OrderParams.SettleExtra.ViceCard e = new OrderParams.SettleExtra.ViceCard();
                    e.setPhone(phoneModels.get(i).getPhone());
                    e.setbOuterPhone(phoneModels.get(i).isbOuterPhone());
                    viceCards.add(e);
                }
                extra.setViceCards(viceCards);
            }
        }

        Observable<CalculateModel> observable;
        // Cipher falls back to an empty string when the cart item has no cipher info.
        String cipher = "";
        if (cartListModel.getCipherInfo() != null) {
            cipher = cartListModel.getCipherInfo().getValue();
        }
        // For a group buy, groupCalculate gets group info built from the current user's id, name,
        // portrait and the view's team id, plus the start-group flag. Otherwise calculate gets
        // null for both.
        if (mView.isGroupBuy()) {
            UserModel.UserBean user = SKApplication.getUserModel().getUser();
            OrderParams.GroupBuyStartInfo groupBuyStartInfo = new OrderParams.GroupBuyStartInfo(user.getUserid(), user.getName(), user.getPortrait(), mView.getTeamId());
            observable = NetManager.create(Order.class).groupCalculate(OrderParams.getCalculate(amount, mView.getSalesId(), productIds, mView.getCouponCode(), extra,cipher,groupBuyStartInfo,mView.bStartGroup()));
        } else {
            observable = NetManager.create(Order.class).calculate(OrderParams.getCalculate(amount, mView.getSalesId(), productIds, mView.getCouponCode(), extra,cipher,null,null));
        }
        RxManager.getInstance().doSubscribe(mView, observable, new RxSubscriber<CalculateModel>(true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _onNext(CalculateModel calculateModel) {
                // A null model leaves the view as it is. Otherwise only the result bean is passed
                // on for display.
                if (calculateModel != null) {
                    CalculateModel.ResultBean resultBean = calculateModel.getResult();
                    mView.showCalculate(resultBean);
                }

            }
        });
    }

    @Override
    public void settle(CartListModel cartListModel, List<PhoneModel> phoneModels,boolean noAddressRequired) {
        // Checks run in a fixed order and the first failure stops with a toast. The order is:
        // payment method (skipped when HuaBei is needed), consignee, buyer phone, address when the
        // address switch is on, network documents, bank card photo, then instalment choice.
        // Nothing is sent unless every check passes.
        if (!mView.isNeedHuaBei()) {
            // -1 means no payment method has been chosen yet, so the payment dialog is opened for
            // the user to pick one.
            if (mView.getSelectPayIndex() == -1) {
                UIHelper.showToast("请先选择付款方式");
                mView.showPayDialog(-1);
                return;
            }
        }
        if (TextUtils.isEmpty(mView.getConsignee())) {
            UIHelper.showToast("请先填写收货人信息");
            mView.getConsigneeTv().requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mView.getBuyerPhone())) {
            UIHelper.showToast("请先填写联系电话");
            mView.getBuyerPhoneTv().requestFocus();
            return;
        }
        if (mView.getAddressButton().isOpened() && TextUtils.isEmpty(mView.getBuyerAddress())) {
            UIHelper.showToast("请先填地址");
            return;
        }
        OrderParams.SettleExtra extra = mView.getExtra();
        if (mView.isNeedDocument() || mView.isNeedIDInfo()) {
            // The documents count as done only when the status text reads exactly "已上传". Any other
            // text sends the user to the registration screen.
            if (!"已上传".equals(mView.getNetworkOkTv().getText().toString())) {
                UIHelper.showToast("请先填写入网资料");
                mView.toNetworkRegister();
                return;
            }
        }
        if (mView.isNeedBankPhoto()) {
            // The bank photo counts as uploaded once extra carries a doc4 token.
            if (TextUtils.isEmpty(extra.getDoc4_token())) {
                UIHelper.showToast("请先上传银行卡照片");
                mView.toNetworkBank();
                return;
            }
        }
        if (mView.getHuaBeiButton().isOpened()) {
            // While the HuaBei switch is on, an instalment count of -1 means no plan has been
            // picked.
            if(mView.getInstalmentsCount() == -1) {
                UIHelper.showToast("请选择花呗分期");
                return;
            }
        }

        ArrayList<String> productIds = new ArrayList<>();
        // Unlike calculate, the cart amount is used here even for a "trip" item; only the product
        // id is left out.
        int amount = cartListModel.getAmount();
        if (!"trip".equals(cartListModel.getClassModel())) {
            productIds.add(cartListModel.getProductId());
        }
        int instalmentsCount = mView.getInstalmentsCount();
        String cipher = cartListModel.getCipherInfo() != null ? cartListModel.getCipherInfo().getValue() : "";
        // When the view returns null, a fresh list is used so the agreement entry can still be
        // appended. When the view returns a list, that same list receives the entry.
        List<ParamModel> customParams = mView.getCustomParams() != null ? mView.getCustomParams() : new ArrayList<>();
        // Phone lines are copied into extra only for DianXin orders, in both the group and normal
        // paths.
        if (mView.isGroupBuy()) {
            // The mapping is the same as in calculate: the first entry is the main number and the
            // rest become vice cards.
            if (mView.isDianXin()) {
                if (phoneModels != null && !phoneModels.isEmpty()) {
                    extra.setPhone(phoneModels.get(0).getPhone());
                    extra.setbOuterPhone(phoneModels.get(0).isbOuterPhone());
                    int size = phoneModels.size();
                    if (size > 1) {
                        List<OrderParams.SettleExtra.ViceCard> viceCards = new ArrayList<>();
                        for (int i = 1; i < size; i++) {
                            OrderParams.SettleExtra.ViceCard e = new OrderParams.SettleExtra.ViceCard();
                            e.setPhone(phoneModels.get(i).getPhone());
                            e.setbOuterPhone(phoneModels.get(i).isbOuterPhone());
                            viceCards.add(e);
                        }
                        extra.setViceCards(viceCards);
                    }
                }
            }

            UserModel.UserBean user = SKApplication.getUserModel().getUser();
            OrderParams.GroupBuyStartInfo groupBuyStartInfo = new OrderParams.GroupBuyStartInfo(user.getUserid(), user.getName(), user.getPortrait(), mView.getTeamId());
            // Group-buy settlement never uploads the agreement image. It goes straight to
            // groupbuySettle, and Subscriber handles the result.
            RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).groupbuySettle(new OrderParams.GroupBuy(amount, mView.getBuyerAddress(), mView.getConsignee(), mView.getBuyerPhone(), mView.getMessage(), "", mView.getSalesId(), productIds, extra,mView.getCustomParams(),mView.bStartGroup(),groupBuyStartInfo)), new Subscriber());
        } else {
            // Non-DianXin orders are built with createSettleNormal and a plain amount. DianXin
            // orders use createSettleExtra, passing extra with its phone lines and no amount.
            if (!mView.isDianXin()) {
                // When an agreement image exists, it is uploaded first, and settle is sent only
                // from the upload success callback. If the upload fails, the loading is hidden, a
                // toast says why and no order is created.
                Bitmap image = ConfirmDataHolder.getInstance().getAgreementImage();
                if(image != null){
                    mView.showLoading();
                    // The bitmap is compressed to JPEG at quality 100 in memory before the storage
                    // client is requested, so the bytes are ready when the callback runs.
                    final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG,100,outStream);
                    // getOss hands over an OSS client through a callback, and the upload starts
                    // only once that client is available.
                    OssManager.getInstance().getOss(mView, new OssManager.TokenCallBack() {
                        @Override
                        public void getOss(OSS oss) {
                            // The object key is the user's phone, a slash, the current time in
                            // milliseconds and a fixed suffix. For example, phone P at time T
                            // gives P/T_agreement_image.jpg, so uploads by one user get different
                            // keys unless two fall in the same millisecond.
                            final String path = SKApplication.getUserModel().getUser().getPhone() + "/" + System.currentTimeMillis() + "_agreement_image.jpg";
                            final PutObjectRequest put = new PutObjectRequest("repository1", path, outStream.toByteArray());
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    // The stored image goes to settle as a required Image
                                    // parameter with code agreementSign, and its value is the
                                    // address of the uploaded object.
                                    ParamModel paramModel = new ParamModel();
                                    paramModel.setParamCode("agreementSign");
                                    paramModel.setParamName("协议签名");
                                    paramModel.setParamType("Image");
                                    paramModel.setParamValue("https://storage.example/" + path);
                                    paramModel.setRequired(1);
                                    customParams.add(paramModel);

                                    // Settle is built inside the success callback, after
                                    // customParams already holds the agreement entry.
                                    RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).settle(OrderParams.createSettleNormal(mView.getSalesId(), mView.getConsignee(), mView.getBuyerPhone(), mView.getBuyerAddress(), productIds, amount, mView.getInvoiceType(), mView.getInvoiceTitle(), mView.getMessage(), mView.getCouponCode(), instalmentsCount, customParams,cipher, mView.getCounterId(), mView.getCounterName(),mView.getMissionId())), new Subscriber());
                                }
                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // If both exceptions are set, both toasts are shown.
                                    mView.hideLoading();
                                    if (clientException != null) {
                                        UIHelper.showToast("网络异常");
                                    }
                                    if (serviceException != null) {
                                        UIHelper.showToast("服务异常");
                                    }
                                }
                            });
                        }
                    });
                }else {
                    // Without an agreement image, settle is sent at once with the custom params
                    // unchanged.
                    RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).settle(OrderParams.createSettleNormal(mView.getSalesId(), mView.getConsignee(), mView.getBuyerPhone(), mView.getBuyerAddress(), productIds, amount, mView.getInvoiceType(), mView.getInvoiceTitle(), mView.getMessage(), mView.getCouponCode(), instalmentsCount, customParams,cipher, mView.getCounterId(), mView.getCounterName(),mView.getMissionId())), new Subscriber());
                }
            } else {
                if (phoneModels != null && !phoneModels.isEmpty()) {
                    extra.setPhone(phoneModels.get(0).getPhone());
                    extra.setbOuterPhone(phoneModels.get(0).isbOuterPhone());
                    int size = phoneModels.size();
                    if (size > 1) {
                        List<OrderParams.SettleExtra.ViceCard> viceCards = new ArrayList<>();
                        for (int i = 1; i < size; i++) {
                            OrderParams.SettleExtra.ViceCard e = new OrderParams.SettleExtra.ViceCard();
                            e.setPhone(phoneModels.get(i).getPhone());
                            e.setbOuterPhone(phoneModels.get(i).isbOuterPhone());
                            viceCards.add(e);
                        }
                        extra.setViceCards(viceCards);
                    }
                }

                // This follows the same upload-then-settle flow as the non-DianXin branch, but the
                // request is built with createSettleExtra.
                Bitmap image = ConfirmDataHolder.getInstance().getAgreementImage();
                if(image != null){
                    mView.showLoading();
                    final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.JPEG,100,outStream);
                    OssManager.getInstance().getOss(mView, new OssManager.TokenCallBack() {
                        @Override
                        public void getOss(OSS oss) {
                            final String path = SKApplication.getUserModel().getUser().getPhone() + "/" + System.currentTimeMillis() + "_agreement_image.jpg";
                            final PutObjectRequest put = new PutObjectRequest("repository1", path, outStream.toByteArray());
                            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    ParamModel paramModel = new ParamModel();
                                    paramModel.setParamCode("agreementSign");
                                    paramModel.setParamName("协议签名");
                                    paramModel.setParamType("Image");
                                    paramModel.setParamValue("https://storage.example/" + path);
                                    paramModel.setRequired(1);
                                    customParams.add(paramModel);

                                    RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).settle(OrderParams.createSettleExtra(mView.getSalesId(), mView.getConsignee(), mView.getBuyerPhone(), mView.getBuyerAddress(), productIds, extra, mView.getInvoiceType(), mView.getInvoiceTitle(), mView.getMessage(), mView.getCouponCode(), instalmentsCount, customParams,cipher, mView.getCounterId(), mView.getCounterName(),mView.getMissionId())), new Subscriber());
                                }
                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    mView.hideLoading();
                                    if (clientException != null) {
                                        UIHelper.showToast("网络异常");
                                    }
                                    if (serviceException != null) {
                                        UIHelper.showToast("服务异常");
                                    }
                                }
                            });
                        }
                    });
                }else{
                    // Without an image, the DianXin order is submitted immediately.
                    RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).settle(OrderParams.createSettleExtra(mView.getSalesId(), mView.getConsignee(), mView.getBuyerPhone(), mView.getBuyerAddress(), productIds, extra, mView.getInvoiceType(), mView.getInvoiceTitle(), mView.getMessage(), mView.getCouponCode(), instalmentsCount, customParams, cipher,mView.getCounterId(), mView.getCounterName(),mView.getMissionId())), new Subscriber());
                }
            }
        }
    }

    /**
     * 构建付款单对象，并调起付款控件
     *
     * @param charge 付款所需信息
     */
    public void pay(String charge) {
        // Pingpp opens its payment UI from the view's fragment. This method does not handle the
        // payment outcome.
        Pingpp.createPayment(mView.getFragment(), charge);
    }

    @Override
    public void getQrCode(String orderId) {
        // Requests the QR code for an order that already exists and passes the order number and
        // code to the view. Subscriber calls this for HuaBei orders after settle.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Pay.class).getOldQrCode(new PayParams.Old(orderId)), new RxSubscriber<PayOldQrCodeModel>(true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _onNext(PayOldQrCodeModel payOldQrCodeModel) {
                if (payOldQrCodeModel != null) {
                    // This requires result and trade_info to be present whenever the model is
                    // non-null.
                    PayOldQrCodeModel.ResultBean.TradeInfoBean tradeInfo = payOldQrCodeModel.getResult().getTrade_info();
                    mView.showQrCode(tradeInfo.getOrderSn(), tradeInfo.getQrCode());
                }
            }
        });
    }

    @Override
    public void getCharge(String orderId, final String channel) {
        // All outcome handling happens in specialHandler; _onNext does nothing.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).charge(OrderParams.createHangDianCharge(orderId, channel)), new RxSubscriber<CommonModel>(true, true) {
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
            protected void specialHandler(CommonModel commonModel) {
                // Status 0 means success. The "cod" and "free" channels finish without a payment
                // UI. Any other channel treats the result string as a charge and opens Pingpp. A
                // non-zero status shows the server message as a payment failure.
                if (commonModel.getStatus() == 0) {
                    if ("cod".equals(channel)) {
                        mView.successCod();
                    } else if ("free".equals(channel)) {
                        mView.successFree();
                    } else {
                        pay(commonModel.getResult());
                    }
                } else {
                    mView.payFail(commonModel.getMessage());
                }
            }

            @Override
            protected void _onNext(CommonModel commonModel) {

            }
        });
    }

    @Override
    public void getChargeByBestPay(String masterOrderId, String mobile) {
        // Requests a "bestpay" trade for the master order using the given mobile number. On status
        // 0, the trade's QR code field goes to payByBestPay; otherwise the server message goes to
        // payFail.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Pay.class).getOldQrCode(new PayParams.Old(masterOrderId, "bestpay", new PayParams.Extra(mobile))), new RxSubscriber<PayOldQrCodeModel>(true, true) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void specialHandler(PayOldQrCodeModel payOldQrCodeModel) {
                if (payOldQrCodeModel.getStatus() == 0) {
                    mView.payByBestPay(payOldQrCodeModel.getResult().getTrade_info().getQrCode());
                } else {
                    mView.payFail(payOldQrCodeModel.getMessage());
                }
            }

            @Override
            protected void _onNext(PayOldQrCodeModel payOldQrCodeModel) {

            }
        });
    }


    /**
     * The presenter tracks no subscriptions, so both lifecycle hooks are empty.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * One result handler is shared by every settle request, and it drives the flow once an order
     * is created.
     */
    private class Subscriber extends RxSubscriber<OrderSettleModel> {

        public Subscriber() {
            super(true, false);
        }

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
            // message comes from RxSubscriber and is shown after the failure prefix.
            mView.showAlert("订单生成失败：" + message);
        }

        @Override
        protected void _onNext(OrderSettleModel o) {
            // The webview reload broadcast is sent first on every response, before any status
            // check.
            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(),"BROADCAST_WEBVIEW_RELOAD");

			// HuaBei orders skip the status checks and go straight to fetching a QR code for the
			// master order number.
			if (mView.isNeedHuaBei()) {
				getQrCode(String.valueOf(o.getResult().getMasterOrderSn()));
			} else {
				if (o.getStatus() == 0) {

                    // Result status 1 opens order detail with a status extra of 0 instead of
                    // asking for payment. Any other result status goes to toPay.
                    if(o.getResult().getStatus() == 1){
                        Intent intent = new Intent(mView.getFragment().getActivity(), OrderDetailActivity.class);
                        intent.putExtra("KEY_ORDER_SN", String.valueOf(o.getResult().getMasterOrderSn()));
                        intent.putExtra("status", 0);
                        mView.getFragment().getActivity().startActivity(intent);
                    }else{
                        mView.toPay(o.getResult().getMasterOrderSn());
                    }
				} else {
					// A non-zero top-level status is reported through the same alert used for a
					// failed request.
					_onError();
				}
			}
			// The shared confirm-payment data is cleared after every response that reaches
			// _onNext, including those with a non-zero status.
			ConfirmPaymentBean.clear();
        }
    }
}
