/*
 * Implements the form view of the password-reset screen: four text fields, each wrapped in a
 * TextInputLayout that shows its error, plus a code-request button and a submit button. Clicks go
 * straight to the presenter. The presenter reads the fields back through the getters and calls the
 * show and hide methods to mark errors, toggle loading and start the resend countdown.
 * setPresenter must have been called before any click, since onClick and
 * onVerificationCodeButtonCounting use the presenter without a null check.
 */
package me.priviza.youyouyun.module.forgetpwd;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * 忘记密码
 */

public class ForgetPasswordFragment extends BaseFragment implements ForgetPasswordContract.View {

    private EditText phoneEditText;
    private EditText verificationCodeEditText;
    private EditText passwordEditText;
    private EditText passwordConfirmEditText;
    private TextInputLayout phoneTIL;
    private TextInputLayout verificationCodeTIL;
    private TextInputLayout passwordTIL;
    private TextInputLayout passwordConfirmTIL;
    private Button verificationCodeBtn;
    /**
     * Set by the presenter's constructor through setPresenter; null until then.
     */
    private ForgetPasswordContract.Presenter mPresenter;
    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private MaterialDialog mLoadingDialog;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    protected void init() {
        phoneEditText = (EditText) get(R.id.forgetpwd_phone_et);
        verificationCodeEditText = (EditText) get(R.id.forgetpwd_verification_code_et);
        passwordEditText = (EditText) get(R.id.forgetpwd_password_et);
        passwordConfirmEditText = (EditText) get(R.id.forgetpwd_password_confirm_et);
        phoneTIL = (TextInputLayout) get(R.id.forgetpwd_phone_til);
        verificationCodeTIL = (TextInputLayout) get(R.id.forgetpwd_verification_code_til);
        passwordTIL = (TextInputLayout) get(R.id.forgetpwd_password_til);
        passwordConfirmTIL = (TextInputLayout) get(R.id.forgetpwd_password_confirm_til);
        verificationCodeBtn = (Button) get(R.id.forgetpwd_verification_code_btn);
        // Sends clicks on both buttons to this fragment's onClick.
        setOnClickListener(this,
                R.id.forgetpwd_submit_btn,
                R.id.forgetpwd_verification_code_btn
        );
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.forgetpwd_submit_btn:
                mPresenter.modify();
                break;
            case R.id.forgetpwd_verification_code_btn:
                mPresenter.getVerificationCodeForNetWork();
                break;
        }
    }

    @Override
    public String getPhone() {
        // Returns the text as typed, without trimming; the presenter checks emptiness and format.
        return phoneEditText.getText().toString();
    }

    @Override
    public String getVerificationCode() {
        return verificationCodeEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public String getPasswordConfirm() {
        return passwordConfirmEditText.getText().toString();
    }

    @Override
    public void showPhoneEmpty() {
        // Called both for an empty number and for one that fails the presenter's mobile-number
        // check, so the message asks for a correct number.
        phoneTIL.setError("请输入正确的手机号码");
    }

    @Override
    public void showVerificationCodeEmpty() {
        verificationCodeTIL.setError("请输入正确的验证码");
    }

    @Override
    public void showPasswordEmpty() {
        passwordTIL.setError("请输入6到20位的新密码");
    }

    @Override
    public void showPasswordConfirmEmpty() {
        passwordConfirmTIL.setError("请确保该密码与上一项所填的密码一致");
    }

    @Override
    public void hidePhoneError() {
        // Disabling the error on the layout clears the message set by showPhoneEmpty.
        phoneTIL.setErrorEnabled(false);
    }

    @Override
    public void hideVerificationCodeError() {
        verificationCodeTIL.setErrorEnabled(false);
    }

    @Override
    public void hidePasswordError() {
        passwordTIL.setErrorEnabled(false);
    }

    @Override
    public void hidePasswordConfirmEmpty() {
        passwordConfirmTIL.setErrorEnabled(false);
    }

    @Override
    public void onVerificationCodeButtonCounting() {
        // Starts the resend countdown at 99 seconds with no delay; the presenter's handler then
        // posts one message per second with the count lowered by one.
        mPresenter.sendHandlerMessage(ForgetPasswordHandlerCode.VerificationCodeCounting, 99, 0, null, 0);
    }

    @Override
    public void onShowCountingMessage(String message) {
        verificationCodeBtn.setText(message);
    }

    @Override
    public void lockVerificationCodeBtn() {
        // Not clickable while the countdown runs, so a second code request cannot start alongside
        // the first.
        verificationCodeBtn.setClickable(false);
        verificationCodeBtn.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
    }

    @Override
    public void unlockVerificationCodeBtn() {
        verificationCodeBtn.setClickable(true);
        verificationCodeBtn.setBackgroundResource(R.drawable.background_5_radius_yyy_yellow);
        // Puts back the button's normal label in place of the last countdown text.
        verificationCodeBtn.setText(R.string.register_verification_code_btn);
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            // A non-cancelable dialog with an indeterminate progress bar, so the user cannot
            // dismiss it while a request runs; hideLoading closes it.
            mLoadingDialog = new MaterialDialog.Builder(act)
                    .content("请耐心等待")
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    @Override
    public void showAlert(String message) {
        // Each call builds a new dialog, and unlike the loading dialog the user can dismiss it.
        new MaterialDialog.Builder(getActivity())
                .title("提醒")
                .content(message)
                .cancelable(true)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void toLogin() {
        // Navigates to the login screen after a successful reset, then calls finishActivity.
        CommonsUtils.to(this, LoginActivity.class);
        finishActivity();
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }
}
