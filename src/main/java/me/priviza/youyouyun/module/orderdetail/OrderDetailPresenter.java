/*
 * Loads one order by the serial number the view supplies, then fetches extra data that depends on
 * the order's status and type, and pushes formatted text, visibility changes and dialogs into the
 * view. The parsed order is kept in a field that the user actions read: contact, share, price
 * change, logistics, item clicks and the menu. Apart from the menu, which handles a null order,
 * those actions should run only after a load has delivered a result. The lowest allowed price is
 * fetched lazily and cached in a field, so only the first successful price-change tap needs a
 * network round trip. Every request result comes back on the main thread and is shown through the
 * view.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.contact.Contact;
import me.priviza.youyouyun.api.contact.ContactParams;
import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.api.pay.Pay;
import me.priviza.youyouyun.api.pay.PayParams;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.ContactModel;
import me.priviza.youyouyun.model.CustomParamModel;
import me.priviza.youyouyun.model.GroupBuyExtraModel;
import me.priviza.youyouyun.model.GroupBuyMemberModel;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.model.OrderPriceModel;
import me.priviza.youyouyun.model.OrderRemarkModel;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.PayOldQrCodeModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * Also serves as the toolbar's menu listener, so the toolbar popup is built from the current order
 * state.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter, CommonToolBar.OnMenuListener {

    /**
     * The only output channel; every request result and every error ends up here.
     */
    private OrderDetailContract.View mView;

    /**
     * Null until parse runs for the first time, and replaced on each successful load or reload.
     */
    private OrderDetailModel.ResultBean order;

    /**
     * A negative value means no usable minimum is known. A negative minimum from the server is
     * stored as is, so the next change() call asks the server again.
     */
    private double minimumPrice = -1;

    /**
     * Second-precision pattern in the device locale. format() uses it for every date line on the
     * screen.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    /**
     * The presenter registers itself with the view so the view's buttons can call back into it.
     */
    public OrderDetailPresenter(@NonNull OrderDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // One chain loads the order and then, in flatMap, chooses which follow-up requests to make
        // from the order's status and type. Every branch emits a single list whose first element
        // is the detail model.
        NetManager
                .create(Order.class)
                .detail(OrderParams.createDetail(mView.getSN()))
                .flatMap(new Function<OrderDetailModel, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(final OrderDetailModel orderDetailModelModel) throws Exception {
                        // The custom-parameter request needs the server id from the detail, not
                        // the serial number used to load it.
                        final String orderId = orderDetailModelModel.getResult().getId();
                        // Shared accumulator for all branches. The detail model goes in first so
                        // onNext parses the order before it applies params, remarks or group-buy
                        // data.
                        final List<Object> list = new ArrayList<>();
                        list.add(orderDetailModelModel);
                        // Only built here. It runs once it is zipped or mapped in one of the
                        // branches below.
                        final Observable<CustomParamModel> paramsObservable = NetManager
                                .create(Order.class)
                                .getCustomParams(OrderParams.createDetail(orderId));
                        // Closed order: zip waits for both the params and the fail remark, and the
                        // list becomes [detail, params, remark]. If either request fails, the
                        // whole load fails.
                        if (OrderStatus.CLOSED.getStatus() == orderDetailModelModel.getResult().getStatus()) {
                            return Observable.zip(paramsObservable, NetManager
                                            .create(Order.class)
                                            .getFailRemark(OrderParams.createDetail(orderDetailModelModel.getResult().getId())),
                                    new BiFunction<CustomParamModel, OrderRemarkModel, List<Object>>() {
                                        @Override
                                        public List<Object> apply(CustomParamModel customParamModel, OrderRemarkModel orderRemarkModel) throws Exception {
                                            list.add(customParamModel);
                                            list.add(orderRemarkModel);
                                            return list;
                                        }
                                    });
                        } else if (OrderStatus.WAIT_SEND.getStatus() == orderDetailModelModel.getResult().getStatus()
                                && OrderParams.OrderType.GroupBuy.getType() == orderDetailModelModel.getResult().getType()) {
                            return NetManager
                                    .create(Order.class)
                                    .groupbuyExtra(OrderParams.createDetail(orderDetailModelModel.getResult().getId()))
                                    .flatMap(new Function<GroupBuyExtraModel, ObservableSource<?>>() {
                                        @Override
                                        public ObservableSource<?> apply(final GroupBuyExtraModel groupBuyExtraModel) throws Exception {
                                            // Queries members by the team id from the extra
                                            // result, with 99 as the second argument.
                                            Observable<GroupBuyMemberModel> observable = NetManager
                                                    .create(Order.class)
                                                    .groupbuyMember(
                                                            new OrderParams.Member(groupBuyExtraModel.getResult().getTeamId(), 99));
                                            return Observable.zip(paramsObservable, observable,
                                                    new BiFunction<CustomParamModel, GroupBuyMemberModel, List<Object>>() {
                                                        @Override
                                                        public List<Object> apply(CustomParamModel customParamModel, GroupBuyMemberModel groupBuyMemberModel) throws Exception {
                                                            // List order here is [detail, params, members,
                                                            // extra]. In onNext the invitation dialog is shown
                                                            // after the member list.
                                                            list.add(customParamModel);
                                                            list.add(groupBuyMemberModel);
                                                            list.add(groupBuyExtraModel);
                                                            return list;
                                                        }
                                                    });
                                        }
                                    });

                        } else {
                            // Every other status only adds custom params, which gives [detail,
                            // params].
                            return paramsObservable
                                    .map(new Function<CustomParamModel, List<Object>>() {
                                        @Override
                                        public List<Object> apply(CustomParamModel customParamModel) throws Exception {
                                            list.add(customParamModel);
                                            return list;
                                        }
                                    });
                        }
                    }
                })
                .compose(RxSchedulersHelper.<Object>io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is turned off in onComplete or onError.
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The chain emits one list per load. Each element is dispatched by its
                        // runtime type, in the order it was added.
                        if (o instanceof List) {
                            List<?> list = (List) o;
                            for (Object s : list) {
                                if (s instanceof OrderDetailModel) {
                                    OrderDetailModel orderDetail_Model = (OrderDetailModel) s;
                                    parse(orderDetail_Model.getResult());
                                } else if (s instanceof OrderRemarkModel) {
                                    OrderRemarkModel model = (OrderRemarkModel) s;
                                    List<OrderRemarkModel.ResultBean> remarks = model.getResult();
                                    // Only the first remark's content is shown. A null or empty
                                    // remark list leaves the remark area untouched.
                                    if (remarks != null && remarks.size() > 0) {
                                        mView.showRemark(remarks.get(0).getContent());
                                    }
                                } else if (s instanceof CustomParamModel) {
                                    CustomParamModel customParamModel = (CustomParamModel) s;
                                    List<ParamModel> customParams = customParamModel.getResult().getCustomParams();
                                    List<ParamModel> newParams = new ArrayList<>();
                                    // Drops params whose value is empty and skips duplicates; the
                                    // duplicate check uses ParamModel's equals through contains.
                                    // showParamsView is still called with an empty list when
                                    // nothing remains, so the view can clear old params.
                                    if (customParams != null && customParams.size() > 0) {
                                        for (ParamModel paramModel : customParams) {
                                            if (!TextUtils.isEmpty(paramModel.getParamValue()) && !newParams.contains(paramModel)) {
                                                newParams.add(paramModel);
                                            }
                                        }
                                    }
                                    mView.showParamsView(newParams);
                                } else if (s instanceof GroupBuyExtraModel) {
                                    GroupBuyExtraModel model = (GroupBuyExtraModel) s;
                                    // Shows the invitation dialog from the group-buy extra data.
                                    mView.showInvitationDialog(model.getResult());
                                } else if (s instanceof GroupBuyMemberModel) {
                                    GroupBuyMemberModel model = (GroupBuyMemberModel) s;
                                    mView.showGroupBuyMembers(model.getResult());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failed request, including one inside a zip, ends here with a single
                        // generic alert. No partial data is shown.
                        mView.hideLoading();
                        mView.showAlert("抱歉，订单加载失败，请稍后重试。");
                    }

                    @Override
                    public void onComplete() {
                        // Ends the loading that onSubscribe started once the single list has been
                        // handled.
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Caches the order for the action methods, then fills every detail field. Status-dependent
     * rows are set in the switch further down.
     */
    private void parse(OrderDetailModel.ResultBean order) {
        this.order = order;
        mView.setResult(order);
        mView.getBuyInfoLlt().setVisibility(View.VISIBLE);
        mView.getBuyerTv().setText(String.format(UIHelper.getString(R.string.order_detail_buyer), order.getBuyerName()));
        mView.getPhoneTv().setText(String.format(UIHelper.getString(R.string.order_detail_phone), order.getBuyerPhone()));
        // The phone line gets a copy action that shows its own toast. The order number gets the
        // same treatment a few lines down.
        UIHelper.copyTextListener(mView.getPhoneTv(), false, order.getBuyerPhone(), "电话号码复制成功！");
        // The address line appears only when it is non-empty and not just the phone number
        // repeated.
        if (!order.getBuyerPhone().equals(order.getBuyerAddress()) && !TextUtils.isEmpty(order.getBuyerAddress())) {
            mView.getAddressTv().setText(String.format(UIHelper.getString(R.string.order_detail_address), order.getBuyerAddress()));
            mView.getAddressTv().setVisibility(View.VISIBLE);
        } else {
            mView.getAddressTv().setVisibility(View.GONE);
        }
        mView.getProviderTv().setText(String.format(UIHelper.getString(R.string.order_detail_provider), order.getSourceCompanyName()));
        mView.getOrderIdTv().setText(String.format(UIHelper.getString(R.string.order_detail_sn), order.getSn()));
        UIHelper.copyTextListener(mView.getOrderIdTv(), false, String.valueOf(order.getSn()), "订单号复制成功！");
        // The agreement line is turned on only for class models that start with this prefix.
        if (order.getClassModel().startsWith("dianxin")) {
            mView.getAgreementTv().setVisibility(View.VISIBLE);
            mView.getAgreementTv().setText(String.format(UIHelper.getString(R.string.order_detail_agreement), "买家已同意"));
        }
        // HuaBei orders hide the price, final price and commission lines. The integral line is
        // left as it is in that case.
        if (order.getType() == OrderParams.OrderType.HuaBei.getType()) {
            mView.getPriceTv().setVisibility(View.GONE);
            mView.getFinalPriceTv().setVisibility(View.GONE);
            mView.getCommissionTv().setVisibility(View.GONE);
        } else {
            mView.getPriceTv().setVisibility(View.VISIBLE);
            mView.getFinalPriceTv().setVisibility(View.VISIBLE);
            mView.getPriceTv().setText(String.format(UIHelper.getString(R.string.order_detail_price), UIHelper.formatPrice(order.getPayMoney())));
            mView.getFinalPriceTv().setText(String.format(UIHelper.getString(R.string.order_detail_final_price), UIHelper.formatPrice(order.getRealPayMoney())));
            // The stored flag is read with false as the default, and the Object is cast to
            // Boolean. It gates both the commission line and the integral line.
            Object commissionStatus = SPUtils.get("Commission_Status", false);
            if (order.getSumCommission() > 0 && (Boolean) commissionStatus) {
                mView.getCommissionTv().setVisibility(View.VISIBLE);
                mView.getCommissionTv().setText(String.format(UIHelper.getString(R.string.order_detail_commission), UIHelper.formatPrice(order.getSumCommission())));
            } else {
                mView.getCommissionTv().setVisibility(View.GONE);
            }
            // Integral is summed over all products. For example, products with 10 and 5 give 15,
            // and the line shows only if the total is positive and the flag is on.
            int integral = 0;
            for (OrderDetailModel.ResultBean.ProductsBean productsBean : order.getProducts()) {
                integral += productsBean.getIntegral();
            }
            if (integral > 0 && (Boolean) commissionStatus) {
                mView.getIntegralTv().setVisibility(View.VISIBLE);
                mView.getIntegralTv().setText(String.format(UIHelper.getString(R.string.order_detail_integral), integral));
            } else {
                mView.getIntegralTv().setVisibility(View.GONE);
            }
        }
        // Server times are in seconds, so they are multiplied by 1000 for the millisecond
        // formatter. A zero or negative time becomes the placeholder from format().
        mView.getDealTimeTv().setText(String.format(UIHelper.getString(R.string.order_detail_deal), format(order.getCreateAt() * 1000L)));
        mView.setPaySupport(order.getPaySupport());
        OrderStatus status = OrderStatus.parse(order.getStatus());
        // The cash-on-delivery label is only switched on here, never hidden.
        if (TextUtils.equals("cod", order.getChannel())) {
            //货到付款
            mView.getCodTv().setVisibility(View.VISIBLE);
        }
        // A cash-on-delivery order in SENDED shows an accepted label instead of the status
        // description. Every other combination shows status.getDesc().
        mView.getOrderStatusTv()
                .setText(String.format(UIHelper.getString(R.string.order_detail_status),
                        (TextUtils.equals("cod", order.getChannel()) && status == OrderStatus.SENDED)
                                ? "已受理" : status.getDesc()));
        // The countdown row shows only for unpaid orders. Any running countdown is cancelled for
        // other states, so a reload after payment stops it.
        mView.getCountDownTv().setVisibility(status == OrderStatus.WAIT_PAY ? View.VISIBLE : View.GONE);
        if (status != OrderStatus.WAIT_PAY) {
            mView.countDownCancel();
        }
        switch (status) {
            case WAIT_PAY:
                setPayTime(OrderStatus.WAIT_PAY.getDesc());
                setSendTime(OrderStatus.WAIT_PAY.getDesc());
                // Remaining milliseconds equal expireAt in milliseconds minus the current time.
                // For example, an expiry 600 s from now gives 600000 ms. Zero or less means the
                // order has already expired, and expiry text replaces the countdown.
                long timeOutAt = order.getExpireAt() * 1000L - System.currentTimeMillis();
                if (timeOutAt > 0) {
                    mView.setCountDown(timeOutAt);
                } else {
                    mView.getCountDownTv().setText("订单已失效");
                }
                break;
            case WAIT_SEND:
                // WAIT_SEND checks paySupport for cash-on-delivery or both, and then shows the
                // status text instead of a pay time. Free-channel orders hide the pay-time row
                // completely.
                if ("cod".equals(order.getPaySupport()) || "both".equalsIgnoreCase(order.getPaySupport())) {//货到付款
                    setPayTime(OrderStatus.WAIT_SEND.getDesc());
                } else {
                    if ("free".equalsIgnoreCase(order.getChannel())) {
                        mView.getPayTimeTv().setVisibility(View.GONE);
                    } else {
                        setPayTime(format(order.getPayTime() * 1000L));
                    }
                }
                setSendTime(OrderStatus.WAIT_SEND.getDesc());
                break;
            case SENDED:
                // SENDED checks the channel instead of paySupport when it decides whether to show
                // the accepted label in place of a pay time.
                if ("cod".equals(order.getChannel()) || "both".equalsIgnoreCase(order.getChannel())) {
                    setPayTime("已受理");
                } else {
                    setPayTime(format(order.getPayTime() * 1000L));
                }
                // A send time of zero or less shows a waiting-for-update text instead of the
                // formatter's placeholder.
                long createAt = order.getSendTime();
                if (createAt <= 0) {
                    setSendTime("等待更新");
                } else {
                    setSendTime(format(createAt * 1000L));
                }
                break;
            // For every terminal or frozen state, both rows simply repeat the status description.
            case FINISHED:
            case CLOSED:
            case REFUNDING:
            case REFUNDED:
            case LOCKING:
                setPayTime(status.getDesc());
                setSendTime(status.getDesc());
                break;
        }

        mView.setOrderProductList(order.getProducts());
        mView.getCountTv().setText(String.format(UIHelper.getString(R.string.order_detail_count), order.getSumAmount()));
        // The total is formatted from payMoney turned into a Double and then into a string.
        mView.getSumTv().setText(UIHelper.formatPrice(Double.valueOf(order.getPayMoney()).toString()));
        mView.showMessage();

        // The existing comment covers these order types and statuses. The dialog's code string is
        // the fixed prefix plus the serial number, and it also gets the first product's name and
        // the buyer's name and phone joined by a space.
        if ((status == OrderStatus.WAIT_SEND || status == OrderStatus.SENDED || status == OrderStatus.FINISHED)
                && 2 == this.order.getType()) {
            //活动参与人二维码显示
            mView.showEventQrCodeDialog("SK-REGISTRATION_EVENT:"+
                    this.order.getSn(),order.getProducts().get(0).getProductName(), this.order.getBuyerName()+" "+this.order.getBuyerPhone());
        }

    }

    /**
     * Wraps the value in the pay-time label format. Callers pass either a formatted date or a
     * status text.
     */
    private void setPayTime(String s) {
        mView.getPayTimeTv().setText(String.format(UIHelper.getString(R.string.order_detail_pay), s));
    }

    /**
     * Same wrapping for the send-time row.
     */
    private void setSendTime(String s) {
        mView.getSendTimeTv().setText(String.format(UIHelper.getString(R.string.order_detail_send), s));
    }

    /**
     * Nothing to release here. The load chain is already bound to the view's lifecycle in
     * subscribe().
     */
    @Override
    public void unSubscribe() {

    }

    /**
     * With listen set, loading shows right away and the reload starts after 2 seconds on the main
     * thread. Without it, the reload starts at once. Both paths go through subscribe().
     */
    @Override
    public void getOrderDetail(boolean listen) {
        if (listen) {
            mView.showLoading();
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            subscribe();
                        }
                    });
        } else {
            subscribe();
        }
    }

    @Override
    public void contact() {
        // Needs a loaded order, because the contact list is requested by the order's source
        // company id.
        RxManager
                .getInstance()
                .doSubscribe(mView,
                        NetManager
                                .create(Contact.class)
                                .list(ContactParams.setCompanyId(order.getSourceCompanyId())),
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
                            protected void _onNext(ContactModel contactModel) {
                                // Shows the contact dialog only when a model arrives. Errors only
                                // end the loading.
                                if (contactModel != null) {
                                    mView.showContactDialog(contactModel.getResult());
                                }
                            }
                        });
    }

    @Override
    public void share() {
        // Shares the order as a web link: a fixed title, the serial number as text, the order page
        // URL and the current user's portrait as the image.
        ShareUtil.Companion.getInstance()
                .shareMain(mView.getFragment().getActivity(),
                        ShareUtil.Companion.getTYPE_WEB(),
                        "好物商城订单",
                        "订单号：" + order.getSn(),
                        HtmlUrlUtils.getURL_SK_Order(String.valueOf(order.getSn())),
                        SKApplication.getUserModel().getUser().getPortrait(),
                        null, null);
    }

    @Override
    public void remind() {
        // Asks the server to remind the seller about the order with the view's serial number.
        RxManager
                .getInstance()
                .doSubscribe(mView,
                        NetManager
                                .create(Order.class)
                                .remind(OrderParams.createDetail(mView.getSN())),
                        new RxSubscriber<CommonModel>(true, false) {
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
                                mView.showAlert("抱歉，提醒失败，请稍后重试。");
                            }

                            @Override
                            protected void _onNext(CommonModel commonModel) {
                                // Status 0 means success. Any other status shows the same alert as
                                // a network error.
                                if (commonModel.getStatus() == 0) {
                                    UIHelper.showToast("提醒成功，请您耐心等待商家发货");
                                } else {
                                    mView.showAlert("抱歉，提醒失败，请稍后重试。");
                                }
                            }
                        });
    }

    @Override
    public void change() {
        // Two-step flow: while no valid minimum is cached, the server is asked for one, and on
        // success change() calls itself. On that second pass the cached value is non-negative, so
        // it goes to the dialog branch.
        if (minimumPrice < 0) {
            RxManager
                    .getInstance()
                    .doSubscribe(mView,
                            NetManager
                                    .create(Order.class)
                                    .minimum(OrderParams.createDetail(mView.getSN())),
                            new RxSubscriber<OrderPriceModel>(true, false) {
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
                                    mView.showAlert("抱歉，该订单暂时无法修改价格，请稍后重试。");
                                }

                                @Override
                                protected void _onNext(OrderPriceModel orderPriceModel) {
                                    if (orderPriceModel.getStatus() == 0) {
                                        // Stored before the check, so a negative answer is also
                                        // cached. Because it is still negative, the next tap asks
                                        // again.
                                        minimumPrice = orderPriceModel.getResult().getMin_paymoney();
                                        if (minimumPrice < 0) {
                                            mView.showAlert("抱歉，该订单暂时无法修改价格。");
                                        } else {
                                            change();
                                        }
                                    } else {
                                        mView.showAlert("抱歉，该订单暂时无法修改价格，请稍后重试。");
                                    }
                                }
                            });
        } else {
            // The dialog gets the cached minimum and the sum of the product price and shipping
            // fee. For example, 90 + 10 gives 100.
            mView.showPriceInputDialog(minimumPrice, order.getSumPrice() + order.getShippingFee());
        }

    }

    @Override
    public void change(double price) {
        // Sends the chosen price for the current serial number. On success a full reload shows the
        // new price. The cached minimum is kept for later changes.
        RxManager
                .getInstance()
                .doSubscribe(mView,
                        NetManager
                                .create(Order.class)
                                .change(OrderParams.createChange(mView.getSN(), price)),
                        new RxSubscriber<CommonModel>(true, false) {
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
                                mView.showAlert("抱歉，价格修改失败，请稍后重试。");
                            }

                            @Override
                            protected void _onNext(CommonModel commonModel) {
                                if (commonModel.getStatus() == 0) {
                                    subscribe();
                                } else {
                                    mView.showAlert("抱歉，价格修改失败，请稍后重试。");
                                }
                            }
                        });
    }


    @Override
    public void close(String reason) {
        // Sends the close request with the user's reason. On success a toast is shown and the
        // order is reloaded, so the status and menu show the closed state.
        RxManager
                .getInstance()
                .doSubscribe(mView,
                        NetManager
                                .create(Order.class)
                                .close(new OrderParams.Close(mView.getSN(), reason)),
                        new RxSubscriber<CommonModel>(true, false) {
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
                            protected void _onNext(CommonModel commonModel) {
                                if (commonModel.getStatus() == 0) {
                                    UIHelper.showToast("订单关闭成功");
                                    subscribe();
                                } else {
                                    mView.showAlert("抱歉，订单关闭失败，请稍后重试。");
                                }
                            }
                        });
    }

    @Override
    public void logistics() {
        // Opens logistics for the cached order's serial number, so the order must already be
        // loaded.
        CommonsUtils.toLogistics(mView.getFragment(), String.valueOf(order.getSn()));
    }

    @Override
    public void refund() {
        // Refund has no request here; the view handles it.
        mView.toRefund();
    }

    @Override
    public void saveQrcode(View view, String mQrCode) {
        try {
            Bitmap bitmap = ImageUtil.getBitmapFromView(view, view.getTop());
            File file = new File(FilesPath.PHOTO_DIR, "活动二维码-" + (mQrCode.hashCode()) + ".jpeg");
            // An existing file with that name is deleted and created again before it is written.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            bitmap.recycle();
            //通知系统相册更新
            CommonsUtils.saveToAlbum(mView.getFragment().getContext(), file);
            UIHelper.showToast("保存成功");
        } catch (IOException e) {
            UIHelper.showToast("保存失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String eventId) {
        // Routing depends on the order type. Group-buy items do nothing, event and seckill items
        // open a web page with a mobile flag added to the URL, and all other types open the
        // product page.
        switch (OrderParams.OrderType.parse(order.getType())) {
            case GroupBuy:
                break;
            case Event:
                CommonsUtils.toWeb(mView.getFragment().getActivity(),
                        HtmlUrlUtils.getURL_Promotion_EventsInvitation_Detail(eventId) + "&mobile=1",
                        false);
                break;
            case Seckill:
                CommonsUtils.toWeb(mView.getFragment().getActivity(),
                        HtmlUrlUtils.getURL_Promotion_Seckill_Product_Detail(eventId, order.getCompanyId(), order.getClassModel()) + "&mobile=1",
                        false);
                break;
            default:
                CommonsUtils.toProduct(mView.getFragment().getActivity(), eventId, order.getCompanyId(), false, order.getClassModel());
                break;
        }
    }

    /**
     * Takes epoch milliseconds. Values of zero or less return an order-error placeholder instead
     * of formatting a date near the epoch.
     */
    private String format(long s) {
        if (s <= 0) {
            return "订单异常";
        }
        return simpleDateFormat.format(s);
    }

    /**
     * Before an order has loaded, only Reload is offered, so a failed load can be retried.
     */
    @Override
    public void onMenuClick(View v) {
        if (order == null) {
            mView.showPop(OrderDetailMenuOption.Reload);
        } else {
            switch (OrderStatus.parse(order.getStatus())) {
                case WAIT_PAY:
                    // Unpaid HuaBei orders get the same options as other unpaid orders, except for
                    // Pay.
                    if (OrderParams.OrderType.HuaBei.getType() == order.getType()) {
                        mView.showPop(OrderDetailMenuOption.Home,
                                OrderDetailMenuOption.Reload,
                                OrderDetailMenuOption.Close,
                                OrderDetailMenuOption.Change);
                    } else {
                        mView.showPop(OrderDetailMenuOption.Home,
                                OrderDetailMenuOption.Reload,
                                OrderDetailMenuOption.Close,
                                OrderDetailMenuOption.Change,
                                OrderDetailMenuOption.Pay);
                    }
                    break;
                case WAIT_SEND:
                    mView.showPop(OrderDetailMenuOption.Home, OrderDetailMenuOption.Reload,
                            OrderDetailMenuOption.Alert);
                    break;
                case SENDED:
                    mView.showPop(OrderDetailMenuOption.Home, OrderDetailMenuOption.Reload,
                            OrderDetailMenuOption.Logistics);
                    break;
                case FINISHED:
                    mView.showPop(OrderDetailMenuOption.Home, OrderDetailMenuOption.Reload,
                            OrderDetailMenuOption.Logistics);
                    break;
                case CLOSED:
                case REFUNDING:
                case REFUNDED:
                case LOCKING:
                    mView.showPop(OrderDetailMenuOption.Home, OrderDetailMenuOption.Reload);
                    break;
            }
        }
    }

    @Override
    public void getQrCode(String sn) {

        // Fetches the payment QR code through the old pay endpoint for the given serial number and
        // shows its trade-info code.
        RxManager
                .getInstance()
                .doSubscribe(mView,
                        NetManager
                                .create(Pay.class)
                                .getOldQrCode(new PayParams.Old(sn)),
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
                                if (payOldQrCodeModel != null) {
                                    PayOldQrCodeModel.ResultBean.TradeInfoBean resultBean = payOldQrCodeModel.getResult().getTrade_info();
                                    mView.showQrCode(resultBean.getQrCode());
                                }
                            }

                            // Failures are ignored here: no alert is shown.
                            @Override
                            protected void _onError() {

                            }
                        });
    }

}
