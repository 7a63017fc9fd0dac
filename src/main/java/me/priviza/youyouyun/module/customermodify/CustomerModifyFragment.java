/*
 * Fragment that shows and edits one customer's fields, each row opening a dialog or another
 * screen. In init, the intent decides whether the presenter fetches the customer, parses JSON that
 * was passed in, or leaves the form blank for a new customer. Edits go from the dialogs to
 * presenter modify calls, and the presenter writes display text back through the set methods.
 * Results from the product picker come back in onActivityResult. successAndExit returns RESULT_OK
 * to the caller.
 */
package me.priviza.youyouyun.module.customermodify;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.module.customermanager.CustomerManagerActivity;
import me.priviza.youyouyun.module.customertarget.CustomerTargetActivity;
import me.priviza.youyouyun.module.productpicker.ProductPickerActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class CustomerModifyFragment extends BaseFragment implements CustomerModifyContract.View{

    /**
     * Assigned through setPresenter. init, onClick and the dialog callbacks use it without a null
     * check, so it must be set before init runs; only onPause guards against null.
     */
    private CustomerModifyContract.Presenter mPresenter;

    /**
     * Created on first showLoading and reused for every later call.
     */
    private MaterialDialog loadingDialog;

    /**
     * Customer id from the intent. When it is empty the customer is treated as not yet created:
     * nothing is loaded and the phone stays editable.
     */
    private String id;
    private String customerJson;

    public static CustomerModifyFragment newInstance() {
        return new CustomerModifyFragment();
    }

    @Override
    public void setPresenter(CustomerModifyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_modify;
    }

    @Override
    protected void init() {
        id = getIntentString(CustomerModifyActivity.KEY_CUSTOMER_ID);
        customerJson = getIntentString(CustomerModifyActivity.KEY_CUSTOMER_JSON);

        // Three cases: with no id nothing is loaded; with an id but no JSON, loading is left to
        // subscribe; with both, the passed JSON is parsed locally and no subscribe call is made
        // here.
        if (!TextUtils.isEmpty(id)) {
            if (TextUtils.isEmpty(customerJson)) {
                mPresenter.subscribe();
            } else {
                // fastjson maps the passed JSON straight onto CustomerBean, which parse then
                // spreads into the view's set methods.
                CustomerDetailModel.ResultBean.CustomerBean customerBean = JSON.parseObject(customerJson, CustomerDetailModel.ResultBean.CustomerBean.class);
                mPresenter.parse(customerBean);
            }
        }

        //Customer modify UI
        UIHelper.hide(mRootView, R.id.customerdetail_order_cv);

        // This fragment is the click listener for every row, so each tap is dispatched by id in
        // onClick.
        setOnClickListener(this,
                R.id.customerdetail_name_llt,
                R.id.customerdetail_phone_llt,
                R.id.customerdetail_address_llt,
                R.id.customerdetail_email_llt,
                R.id.customerdetail_target_llt,
                R.id.customerdetail_intention_llt,
                R.id.customerdetail_buyrating_llt,
                R.id.customerdetail_level_llt);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Calling this before showLoading does nothing, because the dialog has not been created
        // yet.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void showAlert(String msg) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(msg)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public String getCustomerId() {
        return id;
    }

    @Override
    public void setName(String name) {
        UIHelper.setText(mRootView, R.id.customerdetail_name_tv, name);
    }

    @Override
    public void setPhone(String phone) {
        UIHelper.setText(mRootView, R.id.customerdetail_phone_tv, phone);
    }

    @Override
    public void setAddress(String address) {
        UIHelper.setText(mRootView, R.id.customerdetail_address_tv, address);
    }

    @Override
    public void setEmail(String email) {
        UIHelper.setText(mRootView, R.id.customerdetail_email_tv, email);
    }

    @Override
    public void setTarget(String target) {
        UIHelper.setText(mRootView, R.id.customerdetail_target_tv, target);
    }

    @Override
    public void setIntention(String intention) {
        UIHelper.setText(mRootView, R.id.customerdetail_intention_tv, intention);
    }

    @Override
    public void setBuyRating(String buyRating) {
        UIHelper.setText(mRootView, R.id.customerdetail_buyrating_tv, buyRating);
    }

    @Override
    public void setLevel(String level) {
        UIHelper.setText(mRootView, R.id.customerdetail_level_tv, level);
    }

    @Override
    public void showTargetSelector(final List<TargetModel.ResultBean> data) {
        // Labels are added in the same order as data, so a selected position indexes straight back
        // into data.
        final List<String> items = new ArrayList<>();
        for (TargetModel.ResultBean bean : data) {
            items.add(bean.getName());
        }
        new MaterialDialog.Builder(act)
                .title("选择标签")
                .items(items)
                .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        List<TargetModel.ResultBean> list = new ArrayList<>();
                        // which holds the checked positions. If nothing is checked, an empty list
                        // still reaches modifyTarget.
                        for (Integer i : which) {
                            list.add(data.get(i));
                        }

                        mPresenter.modifyTarget(list);

                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .negativeText("添加或删除")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the tag management screen. This dialog keeps the data list it was
                        // built with, so changes made there only show after getTargetList runs
                        // again.
                        dialog.dismiss();
                        CommonsUtils.to(act, CustomerTargetActivity.class);
                    }
                })
                .show();
    }

    @Override
    public void showSaveAsDialog() {
        new MaterialDialog.Builder(act)
                .title("另存为")
                .customView(R.layout.dialog_customer_modify_save_as, false)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The text is read as typed and passed on with no check here, so an empty
                        // string can reach createCustomerByPhone.
                        EditText et = (EditText) dialog.getWindow().findViewById(R.id.customer_modify_save_as_et);
                        String phone = et.getText().toString();
                        mPresenter.createCustomerByPhone(phone);
                    }
                })
                .show();
    }

    @Override
    public void successAndExit() {
        // The caller gets RESULT_OK through its onActivityResult; the intent carries no extras.
        Intent intent = new Intent(act, CustomerManagerActivity.class);
        act.setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void save() {
        successAndExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customerdetail_name_llt:
                showNameModifyDialog();
                break;
            case R.id.customerdetail_phone_llt:
                // The phone can be changed only before the customer exists. For an existing
                // customer, the alert points to save-as, which creates a new customer from a phone
                // number.
                if (TextUtils.isEmpty(id)) //If customer is not created
                    showPhoneModifyDialog();
                else {
                    showAlert("已创建的客户不能修改联系电话，您可以点击右上角的“另存为”按钮进行修改。");
                }
                break;
            case R.id.customerdetail_address_llt:
                showAddressModifyDialog();
                break;
            case R.id.customerdetail_email_llt:
                showEmailModifyDialog();
                break;
            case R.id.customerdetail_target_llt:
                mPresenter.getTargetList();
                break;
            case R.id.customerdetail_intention_llt:
                // Passes the current intention JSON so the picker can start from it. The pick
                // returns through onActivityResult under REQUEST_CODE.
                ProductPickerActivity.actionStart(this, ProductPickerActivity.CUSTOMER_MODE,
                        mPresenter.getIntention(), -1, "");
                break;
            case R.id.customerdetail_buyrating_llt:
                showBuyRatingModifyDialog();
                break;
            case R.id.customerdetail_level_llt:
                showLevelModifyDialog();
                break;
        }
    }

    private void showPhoneModifyDialog() {
        showModifyDialog("联系电话修改", "请输入客户的联系电话", R.id.customerdetail_phone_tv, new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                // Empty phone input is ignored. The name, address and email dialogs pass empty
                // text straight through.
                if (input.length() > 0) {
                    mPresenter.modifyPhone(input.toString());
                }
            }
        });
    }

    private void showLevelModifyDialog() {
        List<String> items = new ArrayList<>();
        // The loop stops at length - 1, so the last enum constant is never offered. With 4
        // constants the items are ordinals 0 to 2, and picking the second item passes 1 to
        // modifyLevel.
        for (int i = 0; i < CustomerParams.CustomerLevel.values().length - 1; i++) {
            items.add(CustomerParams.CustomerLevel.values()[i].getDesc());
        }

        new MaterialDialog.Builder(act)
                .title("选择客户等级")
                .items(items)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mPresenter.modifyLevel(which);
                        return false;
                    }
                })
                .show();
    }

    private void showBuyRatingModifyDialog() {
        List<String> items = new ArrayList<>();
        // Same scheme as the level dialog: the last constant is left out and the chosen position
        // equals the enum ordinal.
        for (int i = 0; i < CustomerParams.CustomerBuyRating.values().length - 1; i++) {
            items.add(CustomerParams.CustomerBuyRating.values()[i].getDesc());
        }

        new MaterialDialog.Builder(act)
                .title("选择意向等级")
                .items(items)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        mPresenter.modifyBuyRating(which);
                        return false;
                    }
                })
                .show();
    }

    /**
     * 电子邮箱输入框
     */
    private void showEmailModifyDialog() {
        MaterialDialog.InputCallback inputCallback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                mPresenter.modifyEmail(input.toString());
            }
        };
        showModifyDialog("电子邮箱修改", "请输入电子邮箱", R.id.customerdetail_email_tv, inputCallback);
    }

    /**
     * 地址输入框
     */
    private void showAddressModifyDialog() {
        MaterialDialog.InputCallback inputCallback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                mPresenter.modifyAddress(input.toString());
            }
        };
        showModifyDialog("地址修改", "请输入联系地址", R.id.customerdetail_address_tv, inputCallback);
    }

    /**
     * 名称输入框
     */
    private void showNameModifyDialog() {
        MaterialDialog.InputCallback inputCallback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                mPresenter.modifyName(input.toString());
            }
        };
        showModifyDialog("名称修改", "请输入客户名称", R.id.customerdetail_name_tv, inputCallback);
    }

    private void showModifyDialog(String title, String content, int res, MaterialDialog.InputCallback call) {
        // The input is prefilled with the text the target TextView shows now, so the user edits
        // the value on screen rather than starting blank.
        String prefill = UIHelper.getStringForView(mRootView, res);
        new MaterialDialog.Builder(act)
                .title(title)
                .input(content, prefill, call)
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes on every pause. The null check covers a pause that comes before
        // setPresenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful product picker results are handled. The chosen intention comes back as
        // JSON under "selected_id_json" and is handed to the presenter unchanged.
        if (requestCode == ProductPickerActivity.REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            mPresenter.modifyIntention(data.getStringExtra("selected_id_json"));
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
