/*
 * Shows and edits one business record decoded from the JSON argument. init fills the fields from
 * the record, then chooses edit mode or read-only mode from levelSecond. In edit mode, the status
 * bottom sheet and the product picker update mStatus and mProductId. Submit then calls the
 * presenter, which reads those values back through the view getters. The phone link dials the
 * displayed number once CALL_PHONE is granted. A successful update returns RESULT_OK to the caller
 * and closes the activity.
 */
package me.priviza.youyouyun.module.business.businessinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.BusinessCollectionModel;
import me.priviza.youyouyun.module.productpicker.ProductPickerActivity;
import me.priviza.youyouyun.util.UIHelper;

public class BusinessInfoFragment extends BaseFragment implements BusinessInfoContract.View {

    /**
     * Created on the first showLoading call and reused after that.
     */
    private MaterialDialog mLoadingDialog;

    /**
     * Built on the first showDialog call and kept for reuse.
     */
    private Dialog bottomDialog;

    private BusinessInfoContract.Presenter mPresenter;

    /**
     * Chosen status code, shown as 0 not visited, 1 visited, 2 acceptance per the string
     * resources. It is seeded from the record in init and sent with the update.
     */
    private int mStatus;

    /**
     * Seeded from the record in init. It becomes an empty string when the picker returns no
     * selection.
     */
    private String mProductId;

    /**
     * Both values are stored as fragment arguments; getJson and isLevelSecond read them back.
     */
    public static BusinessInfoFragment newInstance(String json, boolean levelTwo) {

        BusinessInfoFragment fragment = new BusinessInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", json);
        bundle.putBoolean("levelSecond", levelTwo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_info;
    }

    @Override
    protected void init() {
        // getResult parses the JSON argument anew on each call, so this local copy is what the
        // fields are filled from.
        BusinessCollectionModel.ResultBean result = getResult();
        // Seeding from the record means a submit without edits sends the original status and
        // product.
        mStatus = result.getStatus();
        mProductId = result.getProductId();
        getStatusTv().setText(getStatus(result.getStatus()));
        getNameTv().setText(result.getCustomerName());
        getPhoneTv().setText(result.getCustomerPhone());
        getRemarkTv().setText(result.getRemark());
        UIHelper.setFontType((TextView) get(R.id.business_info_phone_call_tv), "fonts/personal_customer.ttf");

        // Edit mode: the arrows and submit button are shown, and the status row, product row,
        // submit and call link become clickable.
        if (!isLevelSecond()) {
            getArrow1().setVisibility(View.VISIBLE);
            getArrow2().setVisibility(View.VISIBLE);
            get(R.id.business_info_submit_btn).setVisibility(View.VISIBLE);
            // An empty product name shows a prompt to choose one.
            getProductTv().setText(TextUtils.isEmpty(result.getProductName()) ? "请选择意向商品" : result.getProductName());
            getRemarkTv().setHint(UIHelper.getString(R.string.business_info_des));
            setOnClickListener(this, R.id.business_info_status_llt, R.id.business_info_products_llt, R.id.business_info_submit_btn, R.id.business_info_phone_call_tv);
        } else {
            // Read-only mode: the remark field is disabled and only the call link responds.
            getArrow1().setVisibility(View.GONE);
            getArrow2().setVisibility(View.GONE);
            get(R.id.business_info_submit_btn).setVisibility(View.GONE);
            getRemarkTv().setFocusable(false);
            getRemarkTv().setFocusableInTouchMode(false);
            getRemarkTv().setEnabled(false);
            // An empty product name reads as not chosen.
            getProductTv().setText(TextUtils.isEmpty(result.getProductName()) ? "未选择意向商品" : result.getProductName());
            getRemarkTv().setHint(UIHelper.getString(R.string.business_info_des2));
            setOnClickListener(this, R.id.business_info_phone_call_tv);
        }
    }

    /**
     * Any code other than 1 or 2 falls to the not-visited label, unknown codes included. For
     * example, 2 gives acceptance and 5 gives not visited.
     */
    private String getStatus(int status) {
        String s;
        switch (status) {
            case 0:
            default:
                s = UIHelper.getString(R.string.business_collection_status_no_visited);
                break;
            case 1:
                s = UIHelper.getString(R.string.business_collection_status_visited);
                break;

            case 2:
                s = UIHelper.getString(R.string.business_collection_status_acceptance);
                break;
        }
        return s;
    }

    @Override
    public void setPresenter(BusinessInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        // Handles both the screen's rows and the dialog rows, because showDialog registers this
        // fragment as the dialog rows' listener.
        switch (v.getId()) {

            case R.id.business_info_status_llt:
                showDialog();
                break;
            case R.id.item_business_info_status_no_visited_llt:
                // Each dialog choice only changes mStatus and the label locally; nothing is sent
                // until submit.
                mStatus = 0;
                getStatusTv().setText(R.string.business_collection_status_no_visited);
                dismissDialog();
                break;
            case R.id.item_business_info_status_visited_llt:
                mStatus = 1;
                getStatusTv().setText(R.string.business_collection_status_visited);
                dismissDialog();
                break;
            case R.id.item_business_info_status_acceptance_llt:
                mStatus = 2;
                getStatusTv().setText(R.string.business_collection_status_acceptance);
                dismissDialog();
                break;
            case R.id.business_info_products_llt:
                // The current id is sent as a JSON array, for example ["12"], or [] when none is
                // set. The picker's answer arrives in onActivityResult.
                List<String> ids = new ArrayList<String>();
                if (!TextUtils.isEmpty(mProductId)) {
                    ids.add(mProductId);
                }
                ProductPickerActivity.actionStart(this, ProductPickerActivity.BUSINESS_MODE, JSON.toJSONString(ids), 1, "");
                break;
            case R.id.business_info_submit_btn:
                // The presenter is attached by the activity after the fragment is committed. This
                // check skips submission if none was set.
                if (mPresenter != null) {
                    mPresenter.subscribe();
                }
                break;
            case R.id.business_info_phone_call_tv:
                callPhone();
                break;
        }
    }

    private void callPhone() {
        // Asks for the permission with request code 1; if it is granted, the call is placed in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // The number comes from the displayed phone text, not from the record.
            UIHelper.callPhone(act, Uri.parse("tel:" + getPhoneTv().getText()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as after a cancelled request, is treated as a denial
            // and shows the settings hint.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIHelper.callPhone(act, Uri.parse("tel:" + getPhoneTv().getText()));
            } else {
                UIHelper.showToast("请前往设置中心授权！");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void showDialog() {
        if (bottomDialog == null) {
            // Built once: the content view, row listeners, and full-width bottom window settings
            // all persist across later shows.
            bottomDialog = new Dialog(act, R.style.BottomDialog);
            bottomDialog.setCanceledOnTouchOutside(true);
            android.view.View contentView = LayoutInflater.from(act).inflate(R.layout.item_business_info_dialog, null);
            get(contentView, R.id.item_business_info_status_no_visited_llt).setOnClickListener(this);
            get(contentView, R.id.item_business_info_status_visited_llt).setOnClickListener(this);
            get(contentView, R.id.item_business_info_status_acceptance_llt).setOnClickListener(this);
            bottomDialog.setContentView(contentView);
            Window window = bottomDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopupAnimation);

        }
        bottomDialog.show();
    }

    private void dismissDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            // Created on the first submit and reused for every later one.
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在修改");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public String getJson() {
        return getArguments().getString("json");
    }

    @Override
    public boolean isLevelSecond() {
        return getArguments().getBoolean("levelSecond");
    }

    @Override
    public BusinessCollectionModel.ResultBean getResult() {
        // Returns a newly parsed object each time, so changes made to it are not kept between
        // calls.
        return JSON.parseObject(getJson(), BusinessCollectionModel.ResultBean.class);
    }

    @Override
    public TextView getStatusTv() {
        return (TextView) get(R.id.business_info_status_tv);
    }

    @Override
    public TextView getNameTv() {
        return (TextView) get(R.id.business_info_name_tv);
    }

    @Override
    public TextView getPhoneTv() {
        return (TextView) get(R.id.business_info_phone_tv);
    }

    @Override
    public TextView getProductTv() {
        return (TextView) get(R.id.business_info_products_tv);
    }

    @Override
    public EditText getRemarkTv() {
        return (EditText) get(R.id.business_info_content_et);
    }

    @Override
    public ImageView getArrow1() {
        return (ImageView) get(R.id.business_info_arrow_1);
    }

    @Override
    public ImageView getArrow2() {
        return (ImageView) get(R.id.business_info_arrow_2);
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    @Override
    public String getProductId() {
        return mProductId;
    }

    @Override
    public void updateSuccess() {
        // Passes the intent from getIntent back with RESULT_OK, so the fragment that started
        // BusinessInfoActivity receives it in onActivityResult. The activity is then closed.
        Intent data = getIntent();
        act.setResult(Activity.RESULT_OK, data);
        finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's OK result is handled; a cancel leaves the current product unchanged.
        if (requestCode == ProductPickerActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String selectedIdJson = data.getStringExtra("selected_id_json");
            String selectedNameJson = data.getStringExtra("selected_name_json");

            List<String> selectedIds = JSON.parseArray(selectedIdJson, String.class);
            List<String> selectedNames = JSON.parseArray(selectedNameJson, String.class);
            // A missing or empty selection clears the product to an empty string. Otherwise only
            // the first id and name are used; for example, ids ["7","9"] keep "7".
            if (selectedIds == null || selectedIds.size() == 0) {
                mProductId = "";
                getProductTv().setText("请选择意向商品");
            } else {
                mProductId = selectedIds.get(0);
                getProductTv().setText(selectedNames.get(0));
            }

        }
    }
}
