/*
 * Defines the view and presenter for the customer list pages. One pair of methods serves the
 * regular list, made of customers with orders, and the intention list, made of customers without
 * orders.
 */
package me.priviza.youyouyun.module.customermanager;

import java.util.List;

import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CustomerModel;

/**
 * Function: 客户管理
 */

public interface CustomerManagerContract {

    interface View extends BaseView<Presenter> {

        /**
         * regular is true for the order-customer list and false for the intention list, matching
         * how the presenter filters the results.
         */
        void setData(List<CustomerModel.ResultBean> list, boolean regular);

        String getKeyword();

        void setFilterRegular(CustomerParams.CustomerRegularType type);

        void showOptionsPop();

        void setFilterIntention(CustomerParams.CustomerLevel level, CustomerParams.CustomerBuyRating buyRating);

        void showLoading();

        void hideLoading();

        void showActionPop(android.view.View view, int position, List<CustomerModel.ResultBean> list);

        /**
         * Tag filter that the presenter sends with the keyword in every list request.
         */
        String getTarget();

        void showTargetListDialog(List<String> targets);

        void showAlert(String msg);

        /**
         * Read after a delete to decide which list to reload.
         */
        boolean isRegular();
    }

    interface Presenter extends BasePresenter {

        void getRegular();

        void getRegularOrderCount();

        void onActionClick(android.view.View view, int position, List<CustomerModel.ResultBean> list);

        void getIntention();

        void getIntentionAll();

        void getRegularAll();

        void getIntentionLevel(CustomerParams.CustomerLevel level);

        void getIntentionBuyRating(CustomerParams.CustomerBuyRating buyRating);

        void getTargetList();

        void deleteCustomer(String phone);
    }
}
