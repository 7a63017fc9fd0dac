/*
 * Defines the view and presenter sides of the customer order list: the presenter reads the phone
 * from the view and pushes loading state, alerts and the fetched orders back to it.
 */
package me.priviza.youyouyun.module.customerorder;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CustomerOrderModel;

public interface CustomerOrderListContract {
    interface View extends BaseView<Presenter> {
        BaseFragment getFragment();
        void showLoading();
        void hideLoading();
        void showAlert(String message);
        void setOrderList(List<CustomerOrderModel.ResultBean> list);
        String getPhone();
    }

    interface Presenter extends BasePresenter {

    }
}
