/*
 * Lets the user pick no invoice, or a personal or company invoice with a title, and returns the
 * choice to the calling activity. init seeds the type ordinal and title from the starting intent,
 * then onChange syncs the radio buttons and shows or hides the detail section. Later radio changes
 * update invoiceType and call onChange again. On save the presenter reads the type and the title
 * field, then calls saveAndBack, which puts both into the intent and finishes with RESULT_OK.
 */
package me.priviza.youyouyun.module.invoice;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class InvoiceFragment extends BaseFragment implements InvoiceContract.View, CompoundButton.OnCheckedChangeListener {

    private InvoiceContract.Presenter mPresenter;
    private MaterialDialog loadingDialog;
    private int invoiceType;
    /**
     * Only used to prefill the title field; the saved title is read from the field instead.
     */
    private String invoiceTtile;

    public static InvoiceFragment newInstance() {
        return new InvoiceFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invoice;
    }

    @Override
    protected void init() {
        // None's ordinal, 0, is passed as the default for a missing type extra.
        invoiceType = getIntentInt(InvoiceActivity.KEY_INVOICE_TYPE, InvoiceType.None.ordinal());
        invoiceTtile = getIntentString(InvoiceActivity.KEY_INVOICE_TITLE);
        // Syncing happens before the listeners below are attached, so its setChecked calls do not
        // reach onCheckedChanged.
        onChange();
        // Only these two buttons get listeners; onCheckedChanged infers the normal and company
        // choices from one of them being unchecked.
        int[] radioBtns = new int[]{R.id.invoice_none, R.id.invoice_personal_rb};
        for (int id : radioBtns) {
            RadioButton radioButton = (RadioButton) get(id);
            radioButton.setOnCheckedChangeListener(this);
        }
    }

    private void onChange() {
        // parse turns an unknown ordinal into None, which hides the detail section.
        switch (InvoiceType.parse(invoiceType)) {
            case None:
                UIHelper.hide(mRootView, R.id.invoice_normal_llt);
                RadioButton invoiceNone = (RadioButton) get(R.id.invoice_none);
                invoiceNone.setChecked(true);
                break;
            case Personal:
            case Company:
                UIHelper.show(mRootView, R.id.invoice_normal_llt);
                RadioButton invoiceNormal = (RadioButton) get(R.id.invoice_normal);
                invoiceNormal.setChecked(true);
                RadioButton personalInvoiceRB = InvoiceType.parse(invoiceType) == InvoiceType.Personal
                        ? (RadioButton) get(R.id.invoice_personal_rb)
                        : (RadioButton) get(R.id.invoice_company_rb);
                personalInvoiceRB.setChecked(true);
                // An empty or missing starting title leaves the field's current text as is.
                if (!TextUtils.isEmpty(invoiceTtile)) {
                    UIHelper.setText(mRootView, R.id.invoice_detail_title_et, invoiceTtile);
                }
                break;
        }
    }

    @Override
    public void setPresenter(InvoiceContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use and reused afterwards.
        if (null == loadingDialog) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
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
    public int getInvoiceType() {
        return invoiceType;
    }

    @Override
    public String getInvoiceTitle() {
        // Read from the field at call time, so edits made after init are included.
        return getValue(R.id.invoice_detail_title_et);
    }

    @Override
    public void saveAndBack(String title) {
        // The intent from getIntent carries the result; the type and title extras are overwritten
        // with the final values.
        Intent intent = getIntent();
        intent.putExtra(InvoiceActivity.KEY_INVOICE_TYPE, invoiceType);
        intent.putExtra(InvoiceActivity.KEY_INVOICE_TITLE, title);
        act.setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stays null for any other id, which leaves the type unchanged.
        InvoiceType type = null;
        switch (buttonView.getId()) {
            case R.id.invoice_none:
                // Checking none gives None. Unchecking it keeps the personal or company
                // sub-choice, for example personal unchecked gives Company.
                type = isChecked ? InvoiceType.None
                        : ((RadioButton) get(R.id.invoice_personal_rb)).isChecked() ? InvoiceType.Personal : InvoiceType.Company;
                break;
            case R.id.invoice_personal_rb:
                type = isChecked ? InvoiceType.Personal : InvoiceType.Company;
                break;
        }
        if (type != null) {
            // Stored as an ordinal to match the integer form used in the intent extras, then
            // re-rendered.
            this.invoiceType = type.ordinal();
            onChange();
        }
    }
}
