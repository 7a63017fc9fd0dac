/*
 * Shows an admin's detail screen for one order and passes each user action to a presenter. The
 * presenter fills the screen through this view's getters, setters and show/hide methods. The
 * presenter must be injected with setPresenter before init runs, because init and onRefresh only
 * call subscribe when a presenter is present. Edit options open editor activities with numbered
 * request codes, and onActivityResult sends the edited values back to the presenter. Shared state
 * the handlers read: the order result set by the presenter, the phone number captured by the
 * contact dialog, and the photo adapter's data.
 */
package me.priviza.youyouyun.module.admin.adminorderdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.FlowStatus;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.AdminOrderPhotoModel;
import me.priviza.youyouyun.model.ContactModel;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentActivity;
import me.priviza.youyouyun.module.invoice.InvoiceActivity;
import me.priviza.youyouyun.module.invoice.InvoiceType;
import me.priviza.youyouyun.module.largerimage.LargerImageActivity;
import me.priviza.youyouyun.module.networkregister.NetworkBankActivity;
import me.priviza.youyouyun.module.networkregister.NetworkRegisterActivity;
import me.priviza.youyouyun.module.orderdetail.OrderDetailProductListAdapter;
import me.priviza.youyouyun.module.receiptinformation.ReceiptInformationActivity;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Implements the view side of the admin order detail contract and uses pull-to-refresh to reload
 * through the presenter.
 */
public class AdminOrderDetailFragment extends BaseFragment implements AdminOrderDetailContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected through setPresenter. init, onRefresh and onDestroy check it for null, but the
     * click, dialog and activity-result handlers call it directly.
     */
    private AdminOrderDetailContract.Presenter mPresenter;

    private SwipeRefreshLayout mRefreshLayout;

    private OrderDetailProductListAdapter mProductListAdapter;

    private PhotoAdapter mPhotoAdapter;

    /**
     * Stays null until the presenter calls setResult. Only the "edit ID card details" option reads
     * it, through getExtraInfo.
     */
    private OrderDetailModel.ResultBean result;

    /**
     * Holds the first staff phone from the last contact dialog. It is kept in a field because
     * callPhone may run later, after the permission callback.
     */
    private String mPhone;

    /**
     * Stores the order serial in the arguments under "ORDER_SN", which is the key getSn reads
     * back.
     */
    public static AdminOrderDetailFragment newInstance(String sn) {
        AdminOrderDetailFragment fragment = new AdminOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_SN", sn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admin_order_detail;
    }

    @Override
    protected void init() {
        // Views and both adapters are set up before subscribe, so presenter callbacks such as
        // setOrderProductList and showNetDataView find non-null adapters.
        mRefreshLayout = get(R.id.admin_order_detail_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        setProductView();
        setNetDataView();
        // Asks TaskManager to close any ConfirmPaymentActivity it tracks when this screen is
        // built.
        TaskManager.getInstance().close(ConfirmPaymentActivity.class);
        // Routes clicks on these six views to onClick below, which switches on the view id.
        setOnClickListener(this,R.id.admin_order_detail_contact_llt,
                R.id.admin_order_detail_close_btn,R.id.admin_order_detail_modify_btn,
                R.id.admin_order_detail_submit_btn,R.id.admin_order_detail_audit_fail_btn,
                R.id.admin_order_detail_audit_success_btn);
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(AdminOrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public String getSn() {
        // Only non-null when the fragment was created through newInstance, which sets the
        // arguments bundle.
        return getArguments().getString("ORDER_SN");
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setResult(OrderDetailModel.ResultBean result) {
        this.result = result;
    }

    /**
     * Each getter looks the view up by id in the inflated layout, so the presenter can write text
     * into it directly.
     */
    @Override
    public TextView getBuyerTv() {
        return get(R.id.order_detail_buyer_tv);
    }

    @Override
    public TextView getPhoneTv() {
        return get(R.id.order_detail_phone_tv);
    }

    @Override
    public TextView getAddressTv() {
        return get(R.id.order_detail_address_tv);
    }

    @Override
    public TextView getProviderTv() {
        return get(R.id.admin_order_detail_provider_tv);
    }

    @Override
    public TextView getCountTv() {
        return get(R.id.admin_order_detail_count_tv);
    }

    @Override
    public TextView getSumTv() {
        return get(R.id.admin_order_detail_sum_tv);
    }

    @Override
    public TextView getOrderIdTv() {
        return get(R.id.order_detail_order_id_tv);
    }

    @Override
    public TextView getOrderStatusTv() {
        return get(R.id.order_detail_order_status_tv);
    }

    @Override
    public TextView getPriceTv() {
        return get(R.id.order_detail_price_tv);
    }

    @Override
    public TextView getFinalPriceTv() {
        return get(R.id.order_detail_final_price_tv);
    }

    @Override
    public TextView getCommissionTv() {
        return get(R.id.order_detail_commission_tv);
    }

    @Override
    public TextView getAlipayIdTv() {
        return get(R.id.order_detail_alipay_id_tv);
    }

    @Override
    public TextView getDealTimeTv() {
        return get(R.id.order_detail_deal_time_tv);
    }

    @Override
    public TextView getPayTimeTv() {
        return get(R.id.order_detail_pay_time_tv);
    }

    @Override
    public TextView getSendTimeTv() {
        return get(R.id.order_detail_send_time_tv);
    }

    @Override
    public TextView getAssureTypeTv() {
        return get(R.id.order_detail_assure_type_tv);
    }

    @Override
    public TextView getInvoiceTypeTv() {
        return get(R.id.order_detail_invoice_type_tv);
    }

    @Override
    public TextView getInvoiceTitleTv() {
        return get(R.id.order_detail_invoice_title_tv);
    }

    @Override
    public TextView getNameTv() {
        return get(R.id.admin_order_detail_name_tv);
    }

    @Override
    public TextView getIdCardTv() {
        return get(R.id.admin_order_detail_id_tv);
    }

    @Override
    public Button getCloseBtn() {
        return get(R.id.admin_order_detail_close_btn);
    }

    @Override
    public Button getModifyBtn() {
        return get(R.id.admin_order_detail_modify_btn);
    }

    /**
     * Replaces the photo list. The modify dialog's photo and bank options and the larger-image
     * viewer all read this same adapter data back.
     */
    @Override
    public void showNetDataView(List<AdminOrderPhotoModel> photos) {
        mPhotoAdapter.setData(photos);
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void setOrderProductList(List<OrderDetailModel.ResultBean.ProductsBean> list) {
        mProductListAdapter.setData(list);
    }

    /**
     * Strips everything up to and including the first full-width colon "："; an ASCII colon is not
     * matched. For example, "电话：123" becomes "123", "a：b：c" becomes "b：c", and text with no such
     * colon is returned unchanged.
     */
    public String separateColon(String text) {
        int colonIndex = text.indexOf("：");
        if (-1 == colonIndex) {
            return text;
        }
        return text.substring(colonIndex + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_order_detail_contact_llt://联系供应商
                mPresenter.contact();
                break;
            case R.id.admin_order_detail_close_btn: {// 关闭订单
                mPresenter.close();
                break;
            }
            case R.id.admin_order_detail_modify_btn://修改订单信息
                // Two options are always offered. The three ID and bank options are appended only
                // when the presenter reports isDianxin, so positions 2 to 4 exist only in that
                // case.
                List<String> items = new ArrayList<>(Arrays.asList("修改收货人信息", "修改发票信息"));
                if (mPresenter.isDianxin()) {
                   items.addAll(Arrays.asList("修改全部身份证照片", "修改身份证资料", "修改银行卡资料"));
                }
                new MaterialDialog.Builder(act)
                        .items(items)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Each position matches the order of the items list built above.
                                switch (position) {
                                    case 0:// 修改收货人信息
                                        Intent receiptIntent = new Intent(act, ReceiptInformationActivity.class);
                                        // The text views show a label before a colon, so each
                                        // value is stripped to its bare part before being passed
                                        // to the editor.
                                        receiptIntent.putExtra("KEY_RECEIPT_NAME", separateColon(getBuyerTv().getText().toString()));
                                        receiptIntent.putExtra("KEY_RECEIPT_PHONE", separateColon(getPhoneTv().getText().toString()));
                                        receiptIntent.putExtra("KEY_RECEIPT_ADDRESS", separateColon(getAddressTv().getText().toString()));
                                        // Request code 11 is the one onActivityResult treats as a
                                        // receiver-info edit.
                                        act.startActivityForResult(receiptIntent, 11);
                                        break;
                                    case 1:// 修改发票信息
                                        Intent invoiceIntent = new Intent(act, InvoiceActivity.class);
                                        invoiceIntent.putExtra("KEY_INVOICE_TYPE", mPresenter.getInvoiceType());
                                        invoiceIntent.putExtra("KEY_INVOICE_TITLE", mPresenter.getInvoiceTitle());
                                        act.startActivityForResult(invoiceIntent, InvoiceActivity.REQUEST_CODE_INVOICE);
                                        break;
                                    case 2:// 修改全部身份证照片
                                        List<String> photos = new ArrayList<>();
                                        List<AdminOrderPhotoModel> data = mPhotoAdapter.getData();
                                        // The first three photos are passed only when there are at
                                        // least three. With two photos, for instance, photos stays
                                        // empty and KEY_PATH becomes "[]".
                                        if (data != null && data.size() >= 3) {
                                            photos.add(data.get(0).getUrl());
                                            photos.add(data.get(1).getUrl());
                                            photos.add(data.get(2).getUrl());
                                        }
                                        Intent photoIntent = new Intent(act, NetworkRegisterActivity.class);
                                        photoIntent.putExtra("KEY_ISNEED_PHOTO", true);
                                        // fastjson serialises the URL list into one JSON array
                                        // string, because the extra is passed as a single string.
                                        photoIntent.putExtra("KEY_PATH", JSON.toJSONString(photos));
                                        act.startActivityForResult(photoIntent, NetworkRegisterActivity.NETWORK_REGISTER_REQUEST_CODE);
                                        break;
                                    case 3:// 修改身份证资料
                                        Intent idCardInfoIntent = new Intent(act, NetworkRegisterActivity.class);
                                        idCardInfoIntent.putExtra("KEY_ISNEED_IDINFO", true);
                                        // Depends on setResult having been called with a result
                                        // whose extra info is present.
                                        idCardInfoIntent.putExtra("KEY_REGISTER_NAME", result.getExtraInfo().getBuyerRealName());
                                        idCardInfoIntent.putExtra("KEY_REGISTER_ID_CARD", result.getExtraInfo().getIdCard());
                                        act.startActivityForResult(idCardInfoIntent, NetworkRegisterActivity.NETWORK_REGISTER_REQUEST_CODE);
                                        break;
                                    case 4:// 修改银行卡资料
                                        List<String> bankPhotos = new ArrayList<>();
                                        List<AdminOrderPhotoModel> list = mPhotoAdapter.getData();
                                        if (list != null && list.size() >= 1) {
                                            for (AdminOrderPhotoModel photo : list) {
                                                // Only photos whose id is 3 or 4 are collected, in
                                                // adapter order. Photos with other ids are left out
                                                // of the bank editor.
                                                if (3 == photo.getId() || 4 == photo.getId()) {
                                                    bankPhotos.add(photo.getUrl());
                                                }
                                            }
                                        }
                                        Intent intent = new Intent(act, NetworkBankActivity.class);
                                        intent.putExtra("KEY_PATH", JSON.toJSONString(bankPhotos));
                                        // Request code 10 is the one onActivityResult maps to the
                                        // bank-card branch that reads "token1".
                                        act.startActivityForResult(intent, 10);
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            case R.id.admin_order_detail_submit_btn://提交审核
                new MaterialDialog.Builder(act)
                        .title("提交审核")
                        .content("提交审核前，请确认资料无误。")
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Status changes only on the positive button. Cancelling just
                                // dismisses the dialog.
                                mPresenter.submit(FlowStatus.WaitCheck);
                            }
                        })
                        .show();
                break;
            case R.id.admin_order_detail_audit_fail_btn://审核失败
                new MaterialDialog.Builder(act)
                        .title("审核结果")
                        .content("确认将该订单设置为审核失败？")
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Same confirm-then-submit pattern, with the failure status.
                                mPresenter.submit(FlowStatus.Fail);
                            }
                        })
                        .show();
                break;
            case R.id.admin_order_detail_audit_success_btn://审核成功
                new MaterialDialog.Builder(act)
                        .title("审核结果")
                        .content("确认该订单的所有信息符合要求，并将其设置为审核通过？")
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Same pattern, with the pass status.
                                mPresenter.submit(FlowStatus.Pass);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void toRefund() {

    }

    @Override
    public void showContactDialog(ContactModel.ResultBean result) {
        List<ContactModel.ResultBean.StaffsBean> staffs = result.getStaffs();
        // Only the first staff entry is considered. A null or empty staff list, or an empty phone
        // on that first entry, shows a toast instead, even if later entries have phones.
        if (staffs != null && staffs.size() != 0 && !TextUtils.isEmpty(staffs.get(0).getPhone())) {
            mPhone = staffs.get(0).getPhone();
            new MaterialDialog.Builder(act)
                    .content(mPhone)
                    .negativeText("取消")
                    .positiveText("呼叫")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // ACTION_CALL needs CALL_PHONE. When it is not yet granted, a request
                            // is made with code 1, which onRequestPermissionsResult checks before
                            // calling.
                            if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                callPhone();
                            }
                        }
                    })
                    .cancelable(false)
                    .show();
        } else {
            UIHelper.showToast("该提供商未提供联系电话");
        }
    }

    @Override
    public void hideRegInfoLayout() {
        // UIHelper toggles the view with this id inside the fragment's root view. The show and
        // hide methods below follow the same pattern.
        UIHelper.hide(mRootView, R.id.admin_order_detail_reg_info_llt);
    }

    @Override
    public void showRealName(String realName) {
        UIHelper.setText(mRootView, R.id.admin_order_detail_name_tv, realName);
    }

    @Override
    public void showIdCard(String idCard) {
        UIHelper.setText(mRootView, R.id.admin_order_detail_id_tv, idCard);
    }

    @Override
    public void showRegInfoLayout() {
        UIHelper.show(mRootView, R.id.admin_order_detail_reg_info_llt);
    }

    @Override
    public void showSubmitBtn() {
        UIHelper.show(mRootView, R.id.admin_order_detail_submit_btn);
    }

    @Override
    public void hideSubmitBtn() {
        UIHelper.hide(mRootView, R.id.admin_order_detail_submit_btn);
    }

    @Override
    public void showModifyBtn() {
        UIHelper.show(mRootView, R.id.admin_order_detail_modify_btn);
    }

    @Override
    public void hideModifyBtn() {
        UIHelper.hide(mRootView, R.id.admin_order_detail_modify_btn);
    }

    @Override
    public void showAuditFailBtn() {
        UIHelper.show(mRootView, R.id.admin_order_detail_audit_fail_btn);
    }

    @Override
    public void showAuditSuccessBtn() {
        UIHelper.show(mRootView, R.id.admin_order_detail_audit_success_btn);
    }

    @Override
    public void hideAuditFailBtn() {
        UIHelper.hide(mRootView, R.id.admin_order_detail_audit_fail_btn);
    }

    @Override
    public void hideAuditSuccessBtn() {
        UIHelper.hide(mRootView, R.id.admin_order_detail_audit_success_btn);
    }

    @Override
    public void showBuyerInfo() {
        // The name and ID-card views are always shown or hidden together.
        UIHelper.show(mRootView, R.id.admin_order_detail_name_tv, R.id.admin_order_detail_id_tv);
    }

    @Override
    public void hideBuyerInfo() {
        UIHelper.hide(mRootView, R.id.admin_order_detail_name_tv, R.id.admin_order_detail_id_tv);
    }

    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // Dials mPhone directly instead of opening the dialer, which is why the CALL_PHONE
        // permission is checked first.
        intent.setData(Uri.parse("tel:" + mPhone));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Pairs with the subscribe calls in init and onRefresh.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array counts as a denial, so the toast is shown instead of a
            // call.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                UIHelper.showToast("请前往设置中心授权！");
            }
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-runs subscribe, the same entry point init uses.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as a cancelled editor, are ignored. For OK results, data is read
        // without a null check.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 11) {// 修改收货人信息
                String receiverName = data.getStringExtra("KEY_RECEIPT_NAME");
                String receiverPhone = data.getStringExtra("KEY_RECEIPT_PHONE");
                String province = data.getStringExtra("KEY_RECEIPT_PROVINCE");
                String address = data.getStringExtra("KEY_RECEIPT_ADDRESS");
                // Province and address are concatenated with no separator into one address string.
                mPresenter.modifyReceiverInfo(receiverName, receiverPhone, province + address);
            } else if (requestCode == InvoiceActivity.REQUEST_CODE_INVOICE) {// 修改发票信息
                // Falls back to InvoiceType.None's ordinal when the editor returns no type.
                int type = data.getIntExtra("KEY_INVOICE_TYPE", InvoiceType.None.ordinal());
                String title = data.getStringExtra("KEY_INVOICE_TITLE");
                mPresenter.modifyInvoiceInfo(type, title);
            } else if (requestCode == NetworkRegisterActivity.NETWORK_REGISTER_REQUEST_CODE) {// 更新身份证图片或资料
                String photo_front = data.getStringExtra("KEY_REGISTER_PHOTO_FRONT");
                String photo_reverse = data.getStringExtra("KEY_REGISTER_PHOTO_REVERSE");
                String photo_hand = data.getStringExtra("KEY_REGISTER_PHOTO_HAND");

                String register_name = data.getStringExtra("KEY_REGISTER_NAME");
                String register_id_card = data.getStringExtra("KEY_REGISTER_ID_CARD");
                // Photo edits and ID-detail edits share one request code, so the branch is chosen
                // by the extras. If all three photo extras are empty, the name and ID number are
                // sent; otherwise the photos are sent.
                if (TextUtils.isEmpty(photo_front) && TextUtils.isEmpty(photo_reverse) && TextUtils.isEmpty(photo_hand)) {
                    mPresenter.modifyIdCardInfo(register_name, register_id_card);
                } else {
                    mPresenter.modifyIdCardPhoto(photo_front, photo_reverse, photo_hand);
                }
            } else if (requestCode == 10) {
                // The bank editor's result is a single "token1" extra, which is passed through as
                // is.
                String token1 = data.getStringExtra("token1");
                mPresenter.modifyBankCardPhoto(token1);
            }
        }
    }

    @Override
    public void setProductView() {
        RecyclerView rv_product = get(R.id.admin_order_detail_product_rv);
        rv_product.setLayoutManager(new LinearLayoutManager(act));
        mProductListAdapter = new OrderDetailProductListAdapter();
        mProductListAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click is forwarded only for products without a barcode. Clicks on rows that
                // have a barcode do nothing.
                OrderDetailModel.ResultBean.ProductsBean bean = mProductListAdapter.getData().get(position);
                if (TextUtils.isEmpty(bean.getBarCode())) {
                    mPresenter.onItemClick(bean.getProductId());
                }
            }
        });
        rv_product.setAdapter(mProductListAdapter);
    }

    @Override
    public void setNetDataView() {
        RecyclerView rv_photo = get(R.id.admin_order_detail_photo_rv);
        // Photos scroll horizontally in a single row.
        rv_photo.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        mPhotoAdapter = new PhotoAdapter();
        rv_photo.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer receives every photo URL plus the clicked position, so it opens on
                // the tapped image and can page through the rest.
                List<String> list = new ArrayList<>();
                for (AdminOrderPhotoModel model : mPhotoAdapter.getData()) {
                    list.add(model.getUrl());
                }
                Intent intent = new Intent(act, LargerImageActivity.class);
                intent.putExtra("KEY_LARGER_IMAGE_INDEX", position);
                intent.putExtra("KEY_LARGER_IMAGE_PATHS", JSON.toJSONString(list));
                act.startActivity(intent);
            }
        });
    }
}
