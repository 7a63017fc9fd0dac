/*
 * Defines the MVP pair for order confirmation. View exposes its input widgets and the values read
 * from them, flags for the kind of order and the documents it needs, navigation, loading, and
 * payment result callbacks. Presenter holds the order steps: a trial calculation, settling the
 * cart and phone numbers, then fetching a charge, a BestPay charge or a QR code for an order id.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CalculateModel;
import me.priviza.youyouyun.model.CartListModel;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.PhoneModel;
import me.priviza.youyouyun.model.SubOrderInfosBean;
import me.priviza.youyouyun.view.SwitchView;

/**
 * 确认订单Contract
 */
public interface ConfirmPaymentContract {

    /**
     * Several fields expose both the widget and its plain value, such as getBuyerPhoneTv beside
     * getBuyerPhone, so a caller can either read the input or update the widget.
     */
    interface View extends BaseView<Presenter> {

        //各个控件的getter
        TextView getBuyerAddressTv();

        String getBuyerAddress();

        SwitchView getAddressButton();

        SwitchView getHuaBeiButton();

        String getBuyerPhone();

        EditText getBuyerPhoneTv();

        String getConsignee();

        EditText getConsigneeTv();

        EditText getCouponCodeEt();

        EditText getMessageEt();

        String getMessage();


        TextView getInvoiceTv();

        ImageView getPayIv();

        TextView getPayTv();

        TextView getProviderTv();

        TextView getSumTv();

        String getCouponCode();

        String getInvoiceTitle();

        int getInvoiceType();

        TextView getHuaBeiTv();

        String getCounterName();

        String getCounterId();

        TextView getBankOkTv();

        TextView getNetworkOkTv();

        List<ParamModel> getCustomParams();

        String getSalesId();

        String getTeamId();

        OrderParams.SettleExtra getExtra();

        int getInstalmentsCount();

        String getMissionId();

        BaseFragment getFragment();

        int getSelectPayIndex();

        LinearLayout getHuaBeiFenQiLlt();

        TextView getOrderCloseTv();

        //Getter

        boolean bStartGroup();

        /**
         * Flags describing the kind of order and which extra materials it requires.
         */
        boolean isGroupBuy();

        boolean isDianXin();

        boolean isNeedHuaBei();

        boolean isNeedDocument();

        boolean isNeedBankPhoto();

        boolean isNeedIDInfo();

        //Function
        void showLoading();

        void hideLoading();

        //页面跳转
        void toNetworkRegister();

        void toNetworkBank();

        void toReceiptInformation();

        //显示试算信息
        void showCalculate(CalculateModel.ResultBean resultBean);

        void showPayDialog(int typeCode);

        /**
         * Receives the order serial as a String together with its sub-orders for the Huabei
         * instalment path, while toPay below takes the serial as a long.
         */
        void toHuaBeiPay(String sn, List<SubOrderInfosBean> subOrderInfos);

        void setHuaBeiTv(CalculateModel.ResultBean.InstallmentInfosBean installmentInfo);

        //支付完成接口

        void toPay(long orderSn);

        void payByBestPay(String yiUrl);

        /**
         * The QR path gets the order serial as a String alongside the code content to show.
         */
        void showQrCode(String orderSn, String qrCode);

        void successCod();

        void successFree();

        void payFail(String msg);

        //校验接口
        void showAlert(String msg);

    }

    /**
     * Every method returns void, so results reach the screen through the View callbacks above
     * rather than through return values.
     */
    interface Presenter extends BasePresenter {

        void calculate(CartListModel salesModel, List<PhoneModel> phoneModels);

        /**
         * Submits the order for the cart and phone numbers; noAddressRequired is passed through as
         * given.
         */
        void settle(CartListModel sales, List<PhoneModel> phones, boolean noAddressRequired);

        void getCharge(String orderId, String channel);

        void getChargeByBestPay(String orderId, String mobile);

        void getQrCode(String orderId);

    }
}
