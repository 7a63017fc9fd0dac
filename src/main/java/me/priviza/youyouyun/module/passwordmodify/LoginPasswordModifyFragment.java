/*
 * Implements the password-change view. It binds three TextInputLayout and EditText pairs and an
 * account label, and sends each submit click to the presenter's modify. It also exposes the typed
 * text and the per-field error switches that the presenter drives. Its init asks the presenter for
 * the account, so setPresenter must already have been called when init runs.
 */
package me.priviza.youyouyun.module.passwordmodify;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.CommonsUtils;

public class LoginPasswordModifyFragment extends BaseFragment implements LoginPasswordModifyContract.View {

    /**
     * Created on the first showLoading and reused after that; it stays null until then, which is
     * why hideLoading checks it.
     */
    private MaterialDialog loadingDialog;
    private LoginPasswordModifyContract.Presenter mPresenter;
    private TextInputLayout oldPwdTIL;
    private TextInputLayout newPwdTIL;
    private TextInputLayout confirmPwdTIL;
    private EditText oldEditText, newEditText, confirmEditText;
    private TextView accountTV;

    public static LoginPasswordModifyFragment newInstance() {
        return new LoginPasswordModifyFragment();
    }

    @Override
    protected void init() {
        // Only the submit button gets a click listener, and onClick routes it to modify.
        setOnClickListener(this, R.id.passwordmodify_submit_btn);
        oldPwdTIL = (TextInputLayout) get(R.id.passwordmodify_old_password_til);
        newPwdTIL = (TextInputLayout) get(R.id.passwordmodify_new_password_til);
        confirmPwdTIL = (TextInputLayout) get(R.id.passwordmodify_confirm_password_til);
        oldEditText = (EditText) get(R.id.passwordmodify_old_password_et);
        newEditText = (EditText) get(R.id.passwordmodify_new_password_et);
        confirmEditText = (EditText) get(R.id.passwordmodify_confirm_password_et);
        accountTV = (TextView) get(R.id.passwordmodify_account_tv);
        // Called only after accountTV is bound, because the presenter answers at once through
        // setAccount, which writes to that view.
        mPresenter.getAccount();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_password_modify;
    }

    @Override
    public void setPresenter(LoginPasswordModifyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.passwordmodify_submit_btn:
                mPresenter.modify();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter stop its work whenever the screen leaves the foreground.
        mPresenter.unSubscribe();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            // hide keeps the dialog instance, so the next showLoading can show the same dialog
            // again.
            loadingDialog.hide();
        }
    }

    @Override
    public void setAccount(String account) {
        accountTV.setText(account);
    }

    @Override
    public String getOldPassword() {
        // Returns the raw text without trimming, so spaces count toward the presenter's empty and
        // 6-to-20 length checks.
        return oldEditText.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return newEditText.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmEditText.getText().toString();
    }

    @Override
    public void showOldPasswordError() {
        // Setting an error message on a TextInputLayout also turns on its error area; the matching
        // hide methods turn that area off with setErrorEnabled(false).
        oldPwdTIL.setError("当前密码不能为空");
    }

    @Override
    public void showNewPasswordError() {
        newPwdTIL.setError("新密码应为6到20位");
    }

    @Override
    public void showConfirmPasswordError() {
        confirmPwdTIL.setError("确认密码必须与新密码一致");
    }

    @Override
    public void hideOldPasswordError() {
        oldPwdTIL.setErrorEnabled(false);
    }

    @Override
    public void hideNewPasswordError() {
        newPwdTIL.setErrorEnabled(false);
    }

    @Override
    public void hideConfirmPasswordError() {
        confirmPwdTIL.setErrorEnabled(false);
    }

    @Override
    public void showAlert(String alert) {
        // Each call builds and shows a new dialog with a single confirm button; no reference to it
        // is kept.
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content(alert)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void toBack() {
        // Closes the hosting activity; the presenter calls this only after the server reports
        // status 0.
        finishActivity();
    }
}
