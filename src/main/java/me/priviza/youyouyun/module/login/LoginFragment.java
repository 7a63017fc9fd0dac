/*
 * Shows the sign-in form and acts as the view half of a presenter pair. Taps on submit go to the
 * presenter given through setPresenter, which reads the fields through getPhone and getPassword
 * and answers with showPhoneEmpty, showPasswordEmpty, showLoading, showAlert, hideAllDialog or
 * toMain. init fills the phone field from the stored value, so a returning user only types the
 * password. The loading and alert dialogs live in fields so that later calls can dismiss them.
 */
package me.priviza.youyouyun.module.login;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.constant.KeyNames;
import me.priviza.youyouyun.module.forgetpwd.ForgetPasswordActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.register.RegisterActivity;
import me.priviza.youyouyun.module.wechatlogin.WechatLoginActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.SPUtils;

/**
 * Sign-in view: phone and password, with links to register, password reset and WeChat sign-in.
 */
public class LoginFragment extends BaseFragment implements LoginContract.View {
    /**
     * Set only by setPresenter; onClick uses it without a null check, so it must be set before the
     * first tap on submit.
     */
    private LoginContract.Presenter mPresenter;
    private EditText phoneEditText;
    private EditText passwordEditText;
    /**
     * Built on the first showLoading and reused after that; until then hideLoading has nothing to
     * dismiss.
     */
    private MaterialDialog mLoadingDialog;
    /**
     * Replaced on each showAlert, so only the latest alert can be dismissed by hideAllDialog.
     */
    private MaterialDialog mAlertDialog;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void init() {
        setOnClickListener(this, R.id.login_submit_btn, R.id.login_register_tv,
                R.id.login_forget_tv, R.id.login_wechat_tv);
        phoneEditText = get(R.id.login_phone_et);
        passwordEditText = get(R.id.login_password_et);
        // 回填上次登录的手机号
        phoneEditText.setText((String) SPUtils.get(KeyNames.Login_Phone, ""));
    }

    @Override
    public void onClick(View view) {
        // Taps on any other view fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.login_submit_btn:
                mPresenter.login();
                break;
            case R.id.login_register_tv:
                CommonsUtils.to(this, RegisterActivity.class);
                break;
            case R.id.login_forget_tv:
                CommonsUtils.to(this, ForgetPasswordActivity.class);
                break;
            case R.id.login_wechat_tv:
                CommonsUtils.to(this, WechatLoginActivity.class);
                break;
        }
    }

    @Override
    public String getPhone() {
        // Returns the text as typed; the presenter trims the phone itself.
        return phoneEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public void showPhoneEmpty() {
        phoneEditText.setError("请输入手机号码");
    }

    @Override
    public void showPasswordEmpty() {
        passwordEditText.setError("请输入登录密码");
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            // cancelable(false) keeps back presses and outside taps from closing it, so it stays
            // up until hideLoading or hideAllDialog runs.
            mLoadingDialog = new MaterialDialog.Builder(act)
                    .content("请耐心等待")
                    .cancelable(false)
                    .progress(true, 0)
                    .build();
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
    public void showAlert(String message) {
        // Closing the loading dialog and any earlier alert first keeps the new alert from stacking
        // on top of them.
        hideAllDialog();
        mAlertDialog = new MaterialDialog.Builder(act)
                .title("提醒")
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void hideAllDialog() {
        hideLoading();
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void toMain() {
        CommonsUtils.to(this, MainActivity.class);
        finishActivity();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
