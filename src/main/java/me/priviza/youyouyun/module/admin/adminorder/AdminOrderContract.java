/*
 * Defines how the admin order screen and its presenter talk to each other. The view exposes
 * loading, list display, and the filter and refreshing state it holds. The presenter reads that
 * state when it fetches a page, appends further pages, and restarts when a company is chosen.
 */
package me.priviza.youyouyun.module.admin.adminorder;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.AdminOrderModel;

public interface AdminOrderContract {

    interface View extends BaseView<Presenter> {

        void setMenuView();

        void setOrderView();

        void showLoading();

        void hideLoading();

        void showOrderView(List<AdminOrderModel.PageBean.ResultBean> result);

        void showMoreOrderView(List<AdminOrderModel.PageBean.ResultBean> result);

        /**
         * A null type is what the fragment stores when no type filter is chosen.
         */
        void setType(Integer type);

        Integer getType();

        void setStatus(int status);

        int getStatus();

        void setRefreshing(boolean refresh);

        boolean isRefreshing();
    }

    interface Presenter extends BasePresenter {

        void getOrders(int page);

        void setOrder(List<AdminOrderModel.PageBean.ResultBean> result);

        void setMoreOrder(List<AdminOrderModel.PageBean.ResultBean> result);

        void loadMoreOrders();

        void setCompanyId(String id);
    }
}
