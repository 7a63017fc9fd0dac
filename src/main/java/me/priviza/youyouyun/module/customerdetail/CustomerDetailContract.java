/*
 * Defines the customer-detail exchange. The presenter adds and deletes remarks and supplies the
 * phone and product ids used to open related lists. The view exposes the customer id and renders
 * the customer, the remarks, alerts, loading state and the edit screen.
 */
package me.priviza.youyouyun.module.customerdetail;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CustomerDetailModel;

public interface CustomerDetailContract {
    interface Presenter extends BasePresenter {
        void addRemark(String pContent);

        void deleteRemark(String id);

        ArrayList<String> getProductIds();

        String getPhone();
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        String getCustomerId();

        void setIcon();

        void setCustomer(CustomerDetailModel.ResultBean.CustomerBean pCustomer);

        void setRemark(List<CustomerDetailModel.ResultBean.WorkLogListBean> workLogList);

        void showAlert(String pMsg);

        void toEdit(CustomerDetailModel.ResultBean.CustomerBean pCustomer);
    }
}
