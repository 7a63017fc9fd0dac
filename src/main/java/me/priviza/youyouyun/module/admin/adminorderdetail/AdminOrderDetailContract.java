/*
 * Declares the view and presenter pair for the admin order detail screen. The view hands out the
 * screen's text views and buttons, shows or hides its sections, action buttons, loading state and
 * dialogs, and takes the loaded order result. The presenter takes the user's actions, such as
 * closing, contacting, editing receiver, invoice, ID card and photo data, and submitting a review
 * result.
 */
package me.priviza.youyouyun.module.admin.adminorderdetail;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.api.order.FlowStatus;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.AdminOrderPhotoModel;
import me.priviza.youyouyun.model.ContactModel;
import me.priviza.youyouyun.model.OrderDetailModel;

public interface AdminOrderDetailContract {

    /**
     * The view extends BaseView typed on this contract's Presenter, so each side is declared
     * against the other.
     */
    interface View extends BaseView<Presenter> {

        void setResult(OrderDetailModel.ResultBean result);

        Fragment getFragment();

        TextView getProviderTv();

        TextView getBuyerTv();

        String getSn();

        TextView getDealTimeTv();

        TextView getOrderIdTv();

        TextView getPayTimeTv();

        TextView getAlipayIdTv();

        TextView getNameTv();

        TextView getPhoneTv();

        TextView getAddressTv();

        TextView getIdCardTv();

        TextView getInvoiceTypeTv();

        TextView getInvoiceTitleTv();

        TextView getOrderStatusTv();

        TextView getAssureTypeTv();

        Button getCloseBtn();

        Button getModifyBtn();

        TextView getCommissionTv();

        TextView getFinalPriceTv();

        TextView getSumTv();

        TextView getCountTv();

        TextView getPriceTv();

        TextView getSendTimeTv();

        void showNetDataView(List<AdminOrderPhotoModel> models);

        void hideAuditSuccessBtn();

        void hideAuditFailBtn();

        void hideSubmitBtn();
        /**买方信息*/
        void hideBuyerInfo();
        void showBuyerInfo();
        /**注册信息*/
        void hideRegInfoLayout();
        void showRegInfoLayout();
         /**商品列表*/
        void setOrderProductList(List<OrderDetailModel.ResultBean.ProductsBean> productList);

        void showAuditFailBtn();

        void showAuditSuccessBtn();

        void showSubmitBtn();
        /**联系方式Dialog*/
        void showContactDialog(ContactModel.ResultBean result);

        void hideModifyBtn();

        void showModifyBtn();

        void showLoading();

        void hideLoading();

        void showIdCard(String idCard);

        void showRealName(String realName);
        /**双创*/
        void setNetDataView();

        void setProductView();

        void toRefund();

        void showAlert(String notify);

    }

    /**
     * Presenter methods return void except the two invoice getters and isDianxin, so the outcome
     * of an action reaches the screen only through View calls.
     */
    interface Presenter extends BasePresenter {
        void close();

        void contact();

        int getInvoiceType();

        String getInvoiceTitle();

        void modifyIdCardInfo(String name, String idCard);

        void modifyReceiverInfo(String receiver, String phone,
                String addr);

        /**
         * The invoice type is an int id here, the same type that getInvoiceType returns.
         */
        void modifyInvoiceInfo(int typeId, String invoiceName);

        void modifyBankCardPhoto(String bankCardPhoto);

        /**
         * Takes the face, back and hand photo URLs together, in that order.
         */
        void modifyIdCardPhoto(String faceUrl, String backUrl,
                String handUrl);

        void submit(FlowStatus reviewResult);

        /**
         * Takes a single OrderParams.Modify object holding the change, unlike the modify methods
         * above, which take plain fields.
         */
        void modify(OrderParams.Modify modify);
        /**双创分类界面*/
        void onItemClick(String productId);

        boolean isDianxin();
    }
}
