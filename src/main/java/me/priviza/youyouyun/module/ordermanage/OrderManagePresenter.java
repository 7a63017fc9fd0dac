/*
 * Loads a paged order list for the order management screen and passes it to the contract view,
 * which supplies the order type, status and serial-number filters on every request. subscribe
 * starts from page one, and loadMoreOrders asks for the page after the field page. Both paths go
 * through getOrderList, which sends a first-page result to setOrderManage and any later page to
 * setMoreOrderManage. Both handlers drop face-pay and closed orders before the view sees them. The
 * field page moves forward only after a later page comes back non-empty. The presenter can also
 * remind the seller about an order and fetch a QR code for an order number.
 */
package me.priviza.youyouyun.module.ordermanage;

import java.util.List;

import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.api.pay.Pay;
import me.priviza.youyouyun.api.pay.PayParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.OrderModel;
import me.priviza.youyouyun.model.PayOldQrCodeModel;
import me.priviza.youyouyun.module.orderdetail.OrderStatus;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class OrderManagePresenter implements OrderManageContract.Presenter {

    /**
     * The highest page the view currently shows. It is reset to 1 by subscribe and raised by one
     * only in setMoreOrderManage.
     */
    private int page;
    private OrderManageContract.View mView;

    public OrderManagePresenter(OrderManageContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Resets the page counter before the first-page request so that a later load-more asks for
        // page 2 again.
        page = 1;
        getOrderList(1);
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getOrderList(final int page) {

        Integer type = mView.getOrderType();
        int orderStatus = mView.getOrderStatus();
        String sn = mView.getSn();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).orderList(OrderParams.createList(sn, orderStatus, type, page)), new
                RxSubscriber<OrderModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onNext(OrderModel orderList) {
                        // Page 1 replaces the list shown; any other page is appended, e.g. a call
                        // from loadMoreOrders with page 1 stored requests 2 and goes to
                        // setMoreOrderManage.
                        if (page == 1) {
                            setOrderManage(orderList);
                        } else {
                            setMoreOrderManage(orderList);
                        }
                    }

                    @Override
                    protected void _onError() {
                        // Only the refresh indicator is cleared on failure, so the list shown and
                        // the page counter stay as they were.
                        mView.setRefreshing(false);
                    }
                });

    }

    @Override
    public void setOrderManage(OrderModel orderList) {
        if (orderList != null) {
            List<OrderModel.PageBean.ResultBean> resultBeanList = orderList.getPage().getResult();
            if (resultBeanList != null) {
                // Walks backwards so that a removal never shifts an element not yet visited. For
                // example, with [A, B(face pay), C(closed)], i=2 removes C, i=1 removes B and i=0
                // keeps A, which leaves [A].
                for (int i = resultBeanList.size() - 1; i >= 0; i--) {
                    if (OrderParams.OrderType.FacePay.getType().intValue() == resultBeanList.get(i).getType()) {
                        resultBeanList.remove(i);
                    } else if (OrderStatus.CLOSED.getStatus() == resultBeanList.get(i).getStatus()) {
                        resultBeanList.remove(i);
                    }
                }

                // The filtered list can be empty here; the view gets it anyway, and no "no more
                // data" check is made on the first page.
                mView.showOrderManageView(resultBeanList);
            }

        }

    }

    @Override
    public void setMoreOrderManage(OrderModel orderList) {
        if (orderList != null) {
            List<OrderModel.PageBean.ResultBean> resultBeanList = orderList.getPage().getResult();
            // The emptiness check runs before filtering, so a page whose orders are all filtered
            // out still reaches the view as an empty list and still advances page.
            if (resultBeanList != null && resultBeanList.size() > 0) {

                for (int i = resultBeanList.size() - 1; i >= 0; i--) {
                    if (OrderParams.OrderType.FacePay.getType().intValue() == resultBeanList.get(i).getType()) {
                        resultBeanList.remove(i);
                    } else if (OrderStatus.CLOSED.getStatus() == resultBeanList.get(i).getStatus()) {
                        resultBeanList.remove(i);
                    }
                }

                mView.showMoreOrderManageView(resultBeanList);
                // The counter grows only here, so a failed or empty later page lets the next
                // load-more ask for the same page number again.
                page++;
            } else {
                UIHelper.showToast("已经没有更多数据");
            }
        }

        // Runs on every path, including a null model, so the load-more indicator never stays on
        // after a response.
        mView.setRefreshing(false);

    }

    @Override
    public void loadMoreOrders() {
        // The indicator is cleared in setMoreOrderManage on success, and by the error callback on
        // failure.
        mView.setRefreshing(true);
        getOrderList(page + 1);
    }

    @Override
    public void remind(long id) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).remind(OrderParams.createDetail(String.valueOf(id))), new
                RxSubscriber<CommonModel>(true, false) {

                    @Override
                    protected void showLoading() {
                        // Uses the blocking dialog rather than the list loading indicator, because
                        // a reminder is a one-off action and not a list refresh.
                        mView.showLoadingDialog();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoadingDialog();
                    }

                    @Override
                    protected void _onError() {
                        mView.showAlert("抱歉，提醒失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        // A status of 0 counts as success; every other status shows the same alert
                        // as a network error.
                        if (commonModel.getStatus() == 0) {
                            UIHelper.showToast("提醒成功，请您耐心等待商家发货");
                        } else {
                            mView.showAlert("抱歉，提醒失败，请稍后重试。");
                        }
                    }
                });

    }

    @Override
    public void getQrCode(String sn) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Pay.class).getOldQrCode(new PayParams.Old(sn)), new RxSubscriber<PayOldQrCodeModel>(true,
                false) {

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onNext(PayOldQrCodeModel oldQrCode) {
                // A null model is ignored; a non-null one must carry a result and trade info, or
                // the chain of getters throws.
                if (oldQrCode != null) {
                    PayOldQrCodeModel.ResultBean.TradeInfoBean tradeInfo = oldQrCode.getResult().getTrade_info();
                    mView.showQrCode(tradeInfo.getQrCode());
                }
            }

            @Override
            protected void _onError() {

            }
        });
    }


}
