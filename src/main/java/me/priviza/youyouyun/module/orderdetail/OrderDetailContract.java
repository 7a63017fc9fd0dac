/*
 * Defines the order detail screen's view and presenter. The view exposes its text views and a
 * layout so the presenter can fill them. It also offers actions: dialogs, a countdown, QR codes,
 * payment and refund navigation, and the options popup. The presenter offers loading, reminding,
 * contact, price change, closing, sharing, QR fetching, refund and logistics operations.
 * KEY_ORDER_SN names the key under which the order sn is passed.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ContactModel;
import me.priviza.youyouyun.model.GroupBuyExtraModel;
import me.priviza.youyouyun.model.GroupBuyMemberModel;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.model.ParamModel;

public interface OrderDetailContract {
	interface View extends BaseView<Presenter> {

		TextView getCountDownTv();

		TextView getOrderIdTv();

		TextView getOrderStatusTv();

		TextView getDealTimeTv();

		TextView getPayTimeTv();

		TextView getSendTimeTv();

		TextView getSumTv();

		TextView getIntegralTv();

		TextView getPriceTv();

		TextView getFinalPriceTv();

		TextView getCodTv();

		TextView getCountTv();

		TextView getBuyerTv();

		TextView getPhoneTv();

		TextView getAddressTv();

		TextView getInvoiceTitleTv();

		TextView getInvoiceTypeTv();

		TextView getAssureTypeTv();

		/**
		 * The pay-support value is a string that the view both returns here and takes through
		 * setPaySupport.
		 */
		String getPaySupport();

		TextView getAlipayIdTv();

		TextView getAgreementTv();

		TextView getCommissionTv();

		TextView getProviderTv();

		LinearLayout getBuyInfoLlt();

		BaseFragment getFragment();

		void setProductView();

		void setOrderProductList(List<OrderDetailModel.ResultBean.ProductsBean> list);

		void setCountDown(long time);

		void countDownCancel();

		void setPayStatus(String paymentType, String paymentStatusDesc);

		void showContactDialog(ContactModel.ResultBean user);

		void showRemark(String remark);

		void setResult(OrderDetailModel.ResultBean result);

		void setPaySupport(String payment);

		void showMessage();

		void showAlert(String desc);

		void showLoading();

		void hideLoading();

		String getSN();

		/**
		 * The price dialog is given both a lower and an upper bound for the new price.
		 */
		void showPriceInputDialog(double minPrice,
								  double maxPrice);

		void showInvitationDialog(GroupBuyExtraModel.ResultBean groupBuyInfo);

		void showQrCode(String qrCodeBase64);

		void showGroupBuyMembers(List<GroupBuyMemberModel.ResultBean> members);

		void showEventQrCodeDialog(String session, String title, String url);

		void toRefund();

		void toPay();

		void showParamsView(List<ParamModel> params);

		/**
		 * Varargs, so the popup can be shown with any subset of the menu options.
		 */
		void showPop(OrderDetailMenuOption... options);
	}

	interface Presenter extends BasePresenter {

		void getOrderDetail(boolean showLoading);

		void remind();

		void contact();

		void saveQrcode(android.view.View view, String url);

		/**
		 * change has two forms: one without arguments and one carrying the new price.
		 */
		void change();

		void change(double price);

		void close(String sn);

		void share();

		void getQrCode(String sn);

		void refund();

		void logistics();

		/**
		 * Item clicks pass only the product id.
		 */
		void onItemClick(String productId);

	}

	/* 传递过来的订单sn */
	String KEY_ORDER_SN = "KEY_ORDER_SN";

}
