/*
 * Declares the two sides of the pay screen. The Presenter makes the network calls for a
 * sub-order's payment status and for a payment code. The View owns the sub-order list and the
 * current step index, renders codes and results, and shows the loading dialog.
 */
package me.priviza.youyouyun.module.huabei.huabeipay;

import android.widget.Button;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.PayQueryModel;
import me.priviza.youyouyun.model.SubOrderInfosBean;

/**
 * 花呗支付的契约
 */
public interface HuaBeiPayContract {

    interface Presenter extends BasePresenter {
        /**
         * Takes the sub-order number of the current step, and the result comes back through
         * setQueryBean.
         */
        void query(String subOrderId);
        /**
         * When both ids are equal, the implementation sends no sub-order id, and the returned code
         * arrives through showCreateCode.
         */
        void createCode(String orderId, String subOrderId);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 显示loading
         */
        void showLoading();

        /**
         * 隐藏loading
         */
        void hideLoading();

        /**
         * 获得订单号
         *
         * @return 订单号
         */
        String getOrderId();

        /**
         * 获得父订单及子订单号
         *
         * @return 父订单及子订单号
         */
        List<SubOrderInfosBean> getSubIds();

        /**
         * 获得当前支付到第几步
         *
         * @return 第几步
         */
        int getStep();

        /**
         * 设置当前支付到第几步
         *
         * @param step 第几步
         */
        void setStep(int step);

        /**
         * 设置生成的二维码
         *
         * @param payQrCodeModel 二维码的模型
         */
        void setQrCodeBean(SubOrderInfosBean payQrCodeModel);

        /**
         * 将存储好的二维码展示出来
         */
        void showQrCode();

        /**
         * 设置查询后的各种结果
         *
         * @param payQueryModel 查询的模型
         */
        void setQueryBean(PayQueryModel payQueryModel);

        /**
         * 去订单详情页
         *
         * @param type 订单状态
         */
        void toOrderDetail(int type);

        /**
         * 获得控制发起支付宝与查询的按钮,重命名操作
         *
         * @return 控制发起支付宝与查询的按钮
         */
        Button getNextBtn();

        /**
         * Renders a code string fetched by createCode as a QR image.
         */
        void showCreateCode(String qrCode);
    }
}
