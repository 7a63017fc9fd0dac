/*
 * Defines both sides of the order list screen. The View keeps the filter values (order type,
 * status, order number) and shows a full page or an appended page, loading indicators, alerts and
 * a QR code. The Presenter loads and pages the orders, sends shipping reminders and fetches QR
 * codes.
 */
package me.priviza.youyouyun.module.ordermanage;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.OrderModel;

/**
 * 我的订单契约类
 */
public interface OrderManageContract {

    interface View extends BaseView<Presenter> {

        /**
         * Boxed Integer, so callers must allow for a null type.
         */
        Integer getOrderType();

        void setOrderType(Integer orderType);

        int getOrderStatus();

        void setOrderStatus(int orderStatus);

        String getSn();

        /**
         * The order number to search by; the activity restores an empty string when search is
         * cancelled.
         */
        void setSn(String sn);

        /**
         * 我的订单默认界面
         */
        void setOrderManageView();

        /**
         * 我的订单界面
         */
        void showOrderManageView(List<OrderModel.PageBean.ResultBean> orders);

        /**
         * 我的订单列表显示更多
         */
        void showMoreOrderManageView(List<OrderModel.PageBean.ResultBean> orders);

        void setRefreshing(boolean isRefreshing);

        boolean isRefreshing();

        void showLoading();

        void hideLoading();

        void showAlert(String msg);

        void showLoadingDialog();

        void hideLoadingDialog();

        /**
         * 显示二维码
         */
        void showQrCode(String qrCode);

    }

    interface Presenter extends BasePresenter {

        void setOrderManage(OrderModel orderModel);

        /**
         * 设置更多订单管理列表数据
         */
        void setMoreOrderManage(OrderModel orderModel);

        /**
         * 加载更多订单信息
         */
        void loadMoreOrders();

        /**
         * Fetches one page of orders by page number.
         */
        void getOrderList(int pageNum);

        /**
         * 催发货
         */
        void remind(long sn);

        void getQrCode(String orderSn);
    }
}
