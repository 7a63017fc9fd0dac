/*
 * Implements the registration form's view: it finds the input fields, their TextInputLayout
 * wrappers and the code button by id, routes clicks on submit, code button and agreement link to
 * the presenter or the agreement dialog, and carries out the presenter's display calls. The
 * presenter arrives through setPresenter and is used for every click, the countdown start and each
 * pause, so it must be set before the view is used. Field errors are shown and cleared through the
 * wrappers, while loading and the agreement use dialogs built on first use and kept for reuse.
 */
package me.priviza.youyouyun.module.register;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class RegisterFragment extends BaseFragment implements RegisterContract.View {

    /**
     * Set by the RegisterPresenter constructor through setPresenter.
     */
    private RegisterContract.Presenter mPresenter;

    private EditText phoneEditText;
    private EditText verificationEditText;
    private EditText passwordEditText;
    private AppCompatCheckBox agreeCheckBox;

    private TextInputLayout phoneTIL;
    private TextInputLayout verificationTIL;
    private TextInputLayout passwordTIL;

    private Button verificationCodeBtn;

    private MaterialDialog mLoadingDialog;
    private MaterialDialog agreementDialog;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    /**
     * Caches the views; every getter and show or hide method below relies on these fields having
     * been filled here.
     */
    @Override
    protected void init() {
//        设置这些控件的点击事件由RegisterFragment监听
        setOnClickListener(this, R.id.register_submit_btn, R.id.register_verification_code_btn,
                R.id.register_agreement_href_tv);
        phoneEditText = get(R.id.register_phone_et);
        verificationEditText = get(R.id.register_verification_code_et);
        passwordEditText = get(R.id.register_password_et);
        agreeCheckBox = get(R.id.register_agreement_cb);

        phoneTIL = get(R.id.register_phone_til);
        verificationTIL = get(R.id.register_verification_code_til);
        passwordTIL = get(R.id.register_password_til);

        verificationCodeBtn = get(R.id.register_verification_code_btn);
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.register_submit_btn:
                mPresenter.register();
                break;
            case R.id.register_verification_code_btn:
                mPresenter.getVerificationCodeForNetWork();
                break;
            case R.id.register_agreement_href_tv:
                showAgreementDialog();
                break;
        }
    }

    /**
     * Builds the dialog once, with a WebView as its custom view showing a local HTML asset, and
     * keeps it; later calls only show the same dialog again, so the page is loaded a single time.
     */
    private void showAgreementDialog() {
        if (agreementDialog == null) {
            WebView webView = new WebView(getActivity());

            agreementDialog = new MaterialDialog.Builder(getActivity())
                    .title("爽快云销服务协议")
                    .customView(webView, true)
                    .positiveText("返回")
                    .show();

            webView.loadUrl("file:///android_asset/爽快云销用户协议.html");
        }
        agreementDialog.show();
    }

    @Override
    public String getVerificationCodeForEditText() {
        return verificationEditText.getText().toString();
    }

    @Override
    public String getPhone() {
        return phoneEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public boolean isAgree() {
        return agreeCheckBox.isChecked();
    }

    /**
     * Used both for an empty phone and for one that fails the mobile-number format check.
     */
    @Override
    public void showPhoneEmpty() {
        phoneTIL.setError("请输入正确的手机号码");
    }

    @Override
    public void showPasswordEmpty() {
        passwordTIL.setError("请输入6到20位的登陆密码");
    }

    @Override
    public void showVerificationCodeEmpty() {
        verificationTIL.setError("请输入正确的验证码");
    }

    /**
     * Turning the error off removes the message and its space below the field.
     */
    @Override
    public void hidePhoneError() {
        phoneTIL.setErrorEnabled(false);
    }

    @Override
    public void hidePasswordEmpty() {
        passwordTIL.setErrorEnabled(false);
    }

    @Override
    public void hideVerificationCodeEmpty() {
        verificationTIL.setErrorEnabled(false);
    }

    @Override
    public void showEmpty(String message) {
        UIHelper.showToast(message);
    }

    @Override
    public void showError(String message) {
        // A new dialog is built on each call; the presenter uses it for failures and also for
        // notices such as the code having been sent.
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content(message)
                .cancelable(true)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void onVerificationCodeButtonCounting() {
        // Starts the countdown at 99 seconds with no delay; the presenter's handler then counts
        // down once per second and updates the button text.
        mPresenter.sendHandlerMessage(RegisterHandlerCode.VerificationCodeCounting, 99, 0, null, 0);
    }

    @Override
    public void onShowCountingMessage(String message) {
        verificationCodeBtn.setText(message);
    }

    @Override
    public void lockVerificationCodeBtn() {
        // Not clickable, so a second code request cannot start while counting; the background
        // shows the locked state.
        verificationCodeBtn.setClickable(false);
        verificationCodeBtn.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
    }

    @Override
    public void unlockVerificationCodeBtn() {
        verificationCodeBtn.setClickable(true);
        verificationCodeBtn.setBackgroundResource(R.drawable.background_5_radius_yyy_yellow);
        // Restores the label that the countdown text replaced.
        verificationCodeBtn.setText(R.string.register_verification_code_btn);
    }

//    显示不可取消的加载对话框
    @Override
    public void showLoading() {
        // Created on first use and reused; it cannot be cancelled by the user, so it stays until
        // hideLoading dismisses it.
        if (null == mLoadingDialog) {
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
        // Does nothing if showLoading has never run.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void toLogin() {
        CommonsUtils.to(this, LoginActivity.class);
        finishActivity();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause notifies the presenter, which needs mPresenter already set.
        mPresenter.unSubscribe();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }


}
