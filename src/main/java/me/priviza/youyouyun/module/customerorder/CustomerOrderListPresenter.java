/*
 * Requests the order list for the view's phone through the customer API and routes the result back
 * to the view. The constructor registers itself with the view, so creating it is enough to wire
 * the pair. subscribe reads the phone at call time. The loading hooks forward to the view, and
 * both a transport error and a non-zero status show the same failure alert.
 */
package me.priviza.youyouyun.module.customerorder;

import me.priviza.youyouyun.api.customer.Customer;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.model.CustomerOrderModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class CustomerOrderListPresenter implements CustomerOrderListContract.Presenter {
    private CustomerOrderListContract.View mView;
    public CustomerOrderListPresenter(CustomerOrderListContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).orderList(CustomerParams.createOrderList(mView.getPhone())), new RxSubscriber<CustomerOrderModel>(true, false) {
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
                mView.showAlert("抱歉，成交订单列表获取失败，请稍后重试。");
            }

            @Override
            protected void _onNext(CustomerOrderModel customerOrderModel) {
                // Status 0 is the only success case, and the result list is passed to the view
                // unchanged.
                if (customerOrderModel.getStatus() == 0) {
                    mView.setOrderList(customerOrderModel.getResult());
                } else {
                    mView.showAlert("抱歉，成交订单列表获取失败，请稍后重试。");
                }
            }
        });
    }

    @Override
    public void unSubscribe() {

    }
}
