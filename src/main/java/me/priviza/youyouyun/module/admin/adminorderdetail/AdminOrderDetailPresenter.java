/*
 * Drives an admin order-detail screen. subscribe() fetches the order by the serial number the view
 * holds, and on a zero status parse() caches it in the order field and fills every label, the
 * photo list, the invoice, pay and send times, and the action buttons through the view. The later
 * actions (contact, close, modify, submit, item clicks and the invoice getters) read that cached
 * order, so they depend on an earlier successful subscribe(). Close, each modify variant and
 * submit send a request and, on a zero status, call subscribe() again so the screen is rebuilt
 * from fresh server data.
 */
package me.priviza.youyouyun.module.admin.adminorderdetail;

import android.text.TextUtils;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.contact.Contact;
import me.priviza.youyouyun.api.contact.ContactParams;
import me.priviza.youyouyun.api.order.FlowStatus;
import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.model.AdminOrderPhotoModel;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.ContactModel;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.module.orderdetail.AssureType;
import me.priviza.youyouyun.module.invoice.InvoiceType;
import me.priviza.youyouyun.module.orderdetail.OrderStatus;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

public class AdminOrderDetailPresenter implements AdminOrderDetailContract.Presenter {

    /**
     * View this presenter drives; the constructor registers the presenter on it so the view can
     * call back.
     */
    private AdminOrderDetailContract.View mView;
    /**
     * Last order stored by parse(); it stays null until the first detail request succeeds, and
     * every action method reads it.
     */
    private OrderDetailModel.ResultBean order;
    /**
     * Shared formatter that format() uses for every timestamp shown on screen, in the device's
     * default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());

    public AdminOrderDetailPresenter(AdminOrderDetailContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Loading is shown and hidden through the view; a transport error and a non-zero status in
        // the reply both end in the same alert.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).detail
                (OrderParams.createDetail(mView.getSn())), new RxSubscriber<OrderDetailModel>(true,
                false) {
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
                fail();
            }

            private void fail() {
                mView.showAlert("抱歉，订单详情获取失败，请稍后重试。");
            }

            @Override
            protected void _onNext(OrderDetailModel model) {
                // Status 0 is the only success code; any other status is handled like a network
                // error.
                if (model.getStatus() == 0) {
                    parse(model.getResult());
                } else {
                    fail();
                }
            }
        });
    }

    /**
     * Stores the order first so later actions can use it, then fills each label by putting a value
     * into a pattern from the string resources.
     */
    private void parse(OrderDetailModel.ResultBean order) {
        this.order = order;
        mView.setResult(order);

        mView.getBuyerTv().setText(String.format(UIHelper.getString(R.string.order_detail_buyer),
                order.getBuyerName()));
        mView.getPhoneTv().setText(String.format(UIHelper.getString(R.string.order_detail_phone),
                order.getBuyerPhone()));
        mView.getAddressTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_address), order.getBuyerAddress()));
        mView.getProviderTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_provider), order.getSourceCompanyName()));
        mView.getOrderIdTv().setText(String.format(UIHelper.getString(R.string.order_detail_sn),
                order.getSn()));

        mView.getPriceTv().setText(String.format(UIHelper.getString(R.string.order_detail_price),
                UIHelper.formatPrice(order.getPayMoney())));
        mView.getFinalPriceTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_final_price), UIHelper.formatPrice(order.getRealPayMoney())));
        mView.getCommissionTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_commission), UIHelper.formatPrice(order.getSumCommission())));
        // createAt is in seconds, and multiplying by 1000L gives long milliseconds, e.g.
        // 1500000000 becomes 1500000000000; a value of 0 or less yields format()'s abnormal-order
        // text.
        String deal = format(order.getCreateAt() * 1000L);
        mView.getDealTimeTv().setText(String.format(UIHelper.getString(R.string.order_detail_deal),
                deal));

        OrderDetailModel.ResultBean.ExtraInfoBean extraInfo = order.getExtraInfo();
        // Without extra info, the whole registration block is hidden in the else branch.
        if (extraInfo != null) {
            mView.showRegInfoLayout();
            //图片
            List<AdminOrderPhotoModel> netData = new ArrayList<>();
            String idenPhotoHandUrl = extraInfo.getIdenPhotoHandUrl();
            String idenPhotoFaceUrl = extraInfo.getIdenPhotoFaceUrl();
            String idenPhotoBackUrl = extraInfo.getIdenPhotoBackUrl();
            String bankcardPhotoUrl = extraInfo.getBankcardPhotoUrl();
            // Photos are added in the fixed order face, back, hand-held, bank card, with ids 0 to
            // 3. A missing URL is skipped but the ids are not renumbered, e.g. only back and bank
            // card gives ids 1 and 3.
            if (!TextUtils.isEmpty(idenPhotoFaceUrl)) {
                AdminOrderPhotoModel photoModel = new AdminOrderPhotoModel();
                photoModel.setId(0);
                photoModel.setUrl(idenPhotoFaceUrl);
                photoModel.setName("正面");
                netData.add(photoModel);
            }
            if (!TextUtils.isEmpty(idenPhotoBackUrl)) {
                AdminOrderPhotoModel photoModel = new AdminOrderPhotoModel();
                photoModel.setId(1);
                photoModel.setUrl(idenPhotoBackUrl);
                photoModel.setName("背面");
                netData.add(photoModel);
            }
            if (!TextUtils.isEmpty(idenPhotoHandUrl)) {
                AdminOrderPhotoModel photoModel = new AdminOrderPhotoModel();
                photoModel.setId(2);
                photoModel.setUrl(idenPhotoHandUrl);
                photoModel.setName("手持");
                netData.add(photoModel);
            }
            if (!TextUtils.isEmpty(bankcardPhotoUrl)) {
                AdminOrderPhotoModel photoModel = new AdminOrderPhotoModel();
                photoModel.setId(3);
                photoModel.setUrl(bankcardPhotoUrl);
                photoModel.setName("银行卡");
                netData.add(photoModel);
            }
            // The list is passed to the view even when it is empty.
            mView.showNetDataView(netData);
            //姓名 身份证
            String buyerRealName = extraInfo.getBuyerRealName();
            String idCard = extraInfo.getIdCard();
            // Three cases: with no name, no ID number and no photos the whole block is hidden;
            // with photos but no name or ID number only the buyer text is hidden; otherwise the
            // buyer area is shown with whichever of name and ID number is present.
            if (TextUtils.isEmpty(buyerRealName) && TextUtils.isEmpty(idCard) && netData
                    .isEmpty()) {
                mView.hideRegInfoLayout();
            } else if (TextUtils.isEmpty(buyerRealName) && TextUtils.isEmpty(idCard)) {
                mView.hideBuyerInfo();
            } else {
                mView.showBuyerInfo();
                if (!TextUtils.isEmpty(buyerRealName)) {
                    mView.showRealName(String.format(UIHelper.getString(R.string
                            .admin_order_detail_name), buyerRealName));
                }
                if (!TextUtils.isEmpty(idCard)) {
                    mView.showIdCard(String.format(UIHelper.getString(R.string
                            .admin_order_detail_id), idCard));
                }
            }
        } else {
            mView.hideRegInfoLayout();
        }

        // The numeric invoice type is mapped to an enum whose description fills the label; the
        // title line is shown only for types other than None.
        InvoiceType invoiceType = InvoiceType.parse(order.getInvoiceType());

        mView.getInvoiceTypeTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_invoice), invoiceType.getDesc
                ()));
        if (invoiceType != InvoiceType.None) {
            mView.getInvoiceTitleTv().setVisibility(View.VISIBLE);
            mView.getInvoiceTitleTv().setText(String.format(UIHelper.getString(R.string
                    .order_detail_invoice_title), order.getInvoiceTitle()));
        } else {
            mView.getInvoiceTitleTv().setVisibility(View.GONE);
        }

        mView.getAssureTypeTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_assure), AssureType.parse(order.getIsAssure()).getDesc
                ()));
        // Pay and send labels depend on status. Waiting-for-payment shows the status text in both.
        // Waiting-to-send and sent show the real pay time unless paySupport is "cod". Sent shows
        // the send time once it is positive. The five remaining listed statuses show the status
        // text in both.
        OrderStatus status = OrderStatus.parse(order.getStatus());
        mView.getOrderStatusTv().setText(String.format(UIHelper.getString(R.string
                .order_detail_status), status.getDesc
                ()));
        switch (status) {
            case WAIT_PAY:
                setPayTime(OrderStatus.WAIT_PAY.getDesc());
                setSendTime(OrderStatus.WAIT_PAY.getDesc());
                break;
            case WAIT_SEND:
                if ("cod".equals(order.getPaySupport())) {
                    //代表货到付款
                    setPayTime(OrderStatus.WAIT_SEND.getDesc());
                } else {
                    setPayTime(format(order.getPayTime() * 1000L));
                }
                setSendTime(OrderStatus.WAIT_SEND.getDesc());
                break;
            case SENDED:
                if ("cod".equals(order.getPaySupport())) {
                    //代表货到付款
                    setPayTime(OrderStatus.SENDED.getDesc());
                } else {
                    setPayTime(format(order.getPayTime() * 1000L));
                }
                long sendTime = order.getSendTime();
                // A send time of 0 or less means none is recorded yet, so a placeholder is shown
                // instead of the abnormal-order text format() would give.
                if (sendTime <= 0L) {
                    setSendTime("等待更新");
                } else {
                    // sendTime is a long, so this product is computed as a long even though the
                    // literal is an int.
                    setSendTime(format(sendTime * 1000));
                }
                break;
            case FINISHED:
            case CLOSED:
            case REFUNDING:
            case REFUNDED:
            case LOCKING:
                setPayTime(status.getDesc());
                setSendTime(status.getDesc());
                break;
        }

        List<OrderDetailModel.ResultBean.ProductsBean> products = order.getProducts();
        mView.setOrderProductList(products);

        mView.getCountTv().setText(String.format(UIHelper.getString(R.string.order_detail_count),
                order.getSumAmount()));
        // The pay money goes through Double.valueOf and toString before formatPrice, so it reaches
        // the formatter as a decimal string with no resource pattern around it.
        mView.getSumTv().setText(UIHelper.formatPrice(Double.valueOf(order.getPayMoney()).toString
                ()));

        int orderStatus = order.getStatus();
        // Closing is offered only when the order status is 0.
        mView.getCloseBtn().setVisibility(orderStatus == 0 ? View.VISIBLE : View.GONE);
        // All four flow buttons are hidden first, so each reload starts from a clean state and
        // only the branches below turn some back on.
        mView.hideSubmitBtn();
        mView.hideModifyBtn();
        mView.hideAuditFailBtn();
        mView.hideAuditSuccessBtn();
        // The flow path applies only when isDianxin() is true and the flow status is non-zero;
        // otherwise an order with status 0 just gets the modify button.
        if (isDianxin() && order.getFlowStatus() != 0) {
            // 点信客户经理审核订单流程，只有待提交/审核失败状态才显示提交按钮
            String companyId = SKApplication.getUserModel().getUser().getCompanyId();
            String companyId1 = order.getCompanyId();
            switch (FlowStatus.parse(order.getFlowStatus())) {
                case WaitSubmit:
                case Fail:
                    // 待提交
                    // 判断当前用户是不是客户经理，即公司id相同
                    if (companyId.equals(companyId1)) {
                        mView.showSubmitBtn();
                        mView.showModifyBtn();
                    }
                    break;
                case WaitCheck:
                    // 待审核
                    // 判断当前用户是不是服务商管理员，即公司id不相同
                    if (!companyId.equals(companyId1)) {
                        mView.showAuditFailBtn();
                        mView.showAuditSuccessBtn();
                    }
                    break;
            }
        } else if (orderStatus == 0) {
            mView.showModifyBtn();
        }

    }

    /**
     * The value may be a formatted date or a status description, depending on the branch in
     * parse().
     */
    private void setPayTime(String payTime) {
        mView.getPayTimeTv().setText(String.format(UIHelper.getString(R.string.order_detail_pay),
                payTime));
    }

    private void setSendTime(String sendTime) {
        mView.getSendTimeTv().setText(String.format(UIHelper.getString(R.string.order_detail_send),
                sendTime));
    }

    /**
     * Loads contacts for the order's source company and, if a reply object arrives, passes its
     * result to a contact dialog; on error only the loading indicator is hidden and no message is
     * shown.
     */
    @Override
    public void contact() {
        //查询联系人
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Contact.class).list
                        (ContactParams.setCompanyId(order.getSourceCompanyId())),
                new RxSubscriber<ContactModel>(true, false) {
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
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onNext(ContactModel model) {
                        if (model != null) {
                            mView.showContactDialog(model.getResult());
                        }
                    }
                });
    }

    /**
     * Closes the order named by the view's serial number, with an empty string as the second
     * argument; success shows a toast and reloads the detail so the status and buttons update.
     */
    @Override
    public void close() {
        //关闭订单
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).close(new
                OrderParams.Close(mView.getSn(), "")), new RxSubscriber<CommonModel>(true, false) {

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
                mView.showAlert("抱歉，订单关闭失败，请稍后重试。");
            }

            @Override
            protected void _onNext(CommonModel model) {
                if (model.getStatus() == 0) {
                    UIHelper.showToast("订单关闭成功");
                    subscribe();
                } else {
                    mView.showAlert("抱歉，订单关闭失败，请稍后重试。");
                }
            }
        });
    }


    /**
     * Shared sender for every modify* method below: a non-zero status calls _onError so both kinds
     * of failure show the same alert, and success reloads the detail.
     */
    @Override
    public void modify(OrderParams.Modify modify) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).modifyOrder
                (modify), new RxSubscriber<CommonModel>(true, false) {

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
                mView.showAlert("资料修改失败");
            }

            @Override
            protected void _onNext(CommonModel model) {
                if (model.getStatus() == 0) {
                    mView.showAlert("资料修改成功");
                    subscribe();
                } else {
                    _onError();
                }
            }
        });
    }

    /**
     * Opens a product according to the order type. Event and seckill orders go to web pages with a
     * mobile flag appended to the URL; any other type opens the native product page with the
     * order's company id and class model.
     */
    @Override
    public void onItemClick(String productId) {
        OrderParams.OrderType orderType = OrderParams.OrderType
                .parse(order.getType());
        switch (orderType) {
            case Event:
                CommonsUtils.toWeb(mView.getFragment().getActivity(),
                        HtmlUrlUtils.getURL_Promotion_EventsInvitation_Detail(productId) +
                                "&mobile=true", false);
                break;
            case Seckill:
                CommonsUtils.toWeb(mView.getFragment().getActivity(),
                        HtmlUrlUtils.getURL_Promotion_Seckill_Product_Detail(productId, order
                                .getCompanyId(), order.getClassModel()) + "&mobile=true", false);
                break;
            default:
                CommonsUtils.toProduct(mView.getFragment().getActivity(),
                        productId, order.getCompanyId(), false,
                        order.getClassModel());
                break;
        }
    }

    /**
     * Each modify* variant builds a request keyed by the cached order's id and passes it to
     * modify(), so all of them need a loaded order.
     */
    @Override
    public void modifyReceiverInfo(String name, String phone, String address) {
        modify(OrderParams.createModifyBuyerInfo(order.getId(), name,
                phone, address));
    }

    @Override
    public void modifyIdCardPhoto(String faceUrl, String backUrl, String handUrl) {
        modify(OrderParams.createModifyIdCardPhoto(order.getId(), faceUrl, backUrl, handUrl));
    }

    @Override
    public void modifyIdCardInfo(String name, String idCard) {
        modify(OrderParams.createModifyIdCardInfo(order.getId(), name, idCard));
    }

    @Override
    public void modifyBankCardPhoto(String bankcardUrl) {
        modify(OrderParams.createModifyBankCardPhoto(order.getId(), bankcardUrl));
    }

    /**
     * Both getters return values from the cached order, not from the view's current fields.
     */
    @Override
    public int getInvoiceType() {
        return order.getInvoiceType();
    }

    @Override
    public String getInvoiceTitle() {
        return order.getInvoiceTitle();
    }

    @Override
    public void modifyInvoiceInfo(int invoiceType, String invoiceTitle) {
        modify(OrderParams.createModifyInvoiceInfo(order.getId(), invoiceType, invoiceTitle));
    }

    /**
     * Sends an audit request that moves the order to the given flow status; unlike the other
     * requests, this subscriber never calls the view's loading methods.
     */
    @Override
    public void submit(FlowStatus flowStatus) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).auditOrder
                (OrderParams.createAduit(order.getId(), flowStatus)), new RxSubscriber<CommonModel>
                (true, false) {
            @Override
            protected void _onError() {
                mView.showAlert("操作失败");
            }

            @Override
            protected void _onNext(CommonModel model) {
                if (model.getStatus() == 0) {
                    mView.showAlert("操作成功");
                    subscribe();
                } else {
                    _onError();
                }
            }
        });
    }

    /**
     * True only for the two class model strings compared below; equals is called on the literals,
     * so a null class model gives false.
     */
    @Override
    public boolean isDianxin() {
        return "dianxin".equals(order.getClassModel()) || "dianxinMix".equals(order
                .getClassModel());
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Formats epoch milliseconds; zero or negative input, as from a missing timestamp multiplied
     * by 1000, returns the abnormal-order text instead of an epoch-start date.
     */
    private String format(long millis) {
        if (millis <= 0) return "订单异常";
        return simpleDateFormat.format(millis);
    }
}
