/*
 * Renders the WeChat login screen and forwards user actions to the presenter it receives through
 * setPresenter. init binds the views and then starts WeChat authorization, so the presenter must
 * already be attached. After that, the two buttons either request a verification code or submit
 * the phone binding. The remaining methods are called back by the presenter: they read the inputs,
 * toggle field errors, show alerts, dialogs and the user's name and avatar, and drive the code
 * button's countdown.
 */
package me.priviza.youyouyun.module.wechatlogin;

import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

public class WechatLoginFragment extends BaseFragment implements WechatLoginContract.View {

    private TextInputLayout phoneTIL, verificationCodeTIL;
    private TextInputEditText phoneEditText;
    private EditText verificationEditText;
    private Button verificationCodeBtn;
    /**
     * Created on the first showLoading and reused after that; mLoginDialog below follows the same
     * pattern for login progress.
     */
    private MaterialDialog mLoadingDialog;

    private TextView statusTV, userName;
    private ImageView userIcon;


    private WechatLoginContract.Presenter presenter;
    private LinearLayout mainLLT;
    private MaterialDialog mLoginDialog;

    public WechatLoginFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static WechatLoginFragment newInstance() {
        return new WechatLoginFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wechat_login;
    }

    @SuppressWarnings("all")
    @Override
    protected void init() {
        mainLLT = (LinearLayout) get(R.id.wechatlogin_main_llt);
        userName = (TextView) get(R.id.wechatlogin_username_tv);
        userIcon = (ImageView) get(R.id.wechatlogin_usericon_iv);
        statusTV = (TextView) get(R.id.wechatlogin_status_tv);

        // Both buttons share this fragment's onClick, which tells them apart by view id.
        setOnClickListener(this
                , R.id.wechatlogin_verification_code_btn
                , R.id.wechatlogin_submit_btn
        );
        verificationCodeBtn = (Button) get(R.id.wechatlogin_verification_code_btn);
        phoneTIL = (TextInputLayout) get(R.id.wechatlogin_phone_til);
        verificationCodeTIL = (TextInputLayout) get(R.id.wechatlogin_verification_code_til);
        phoneEditText = (TextInputEditText) get(R.id.wechatlogin_phone_et);
        verificationEditText = (EditText) get(R.id.wechatlogin_verification_code_et);
        // Authorization starts as soon as the views are bound, so setPresenter must have run
        // before init; with a null presenter this call would throw.
        presenter.authForWechat();
    }


    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.wechatlogin_verification_code_btn:
                presenter.getVerificationCodeForNetWork();
                break;
            case R.id.wechatlogin_submit_btn:
                // The presenter validates both fields and only then sends the bind request.
                presenter.bindWechat();
                break;
        }
    }

    @Override
    public void setPresenter(WechatLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getPhone() {
        // Returns the raw text without trimming; validation happens in the presenter.
        return phoneEditText.getText().toString();
    }

    @Override
    public String getVerificationCode() {
        return verificationEditText.getText().toString();
    }

    @Override
    public void showPhoneError() {
        phoneTIL.setError("请输入正确的手机号码");
    }

    @Override
    public void showVerificationCodeError() {
        verificationCodeTIL.setError("验证码不能为空");
    }

    @Override
    public void hidePhoneError() {
        // Disabling the error clears both the message and its reserved space; a later setError
        // call turns errors on again.
        phoneTIL.setErrorEnabled(false);
    }

    @Override
    public void hideVerificationCodeError() {
        verificationCodeTIL.setErrorEnabled(false);
    }

    @Override
    public void showAlert(String msg) {
        // A one-button alert that can be dismissed; nothing runs when it is confirmed.
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content(msg)
                .cancelable(true)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void setStatus(String status) {
        statusTV.setText(status);
    }

    @Override
    public void onVerificationCodeButtonCounting() {
        // Starts the countdown at 99 with no delay, so the first tick runs as soon as the handler
        // processes it. After that the label steps down once per second.
        presenter.sendHandlerMessage(WechatLoginHandlerCode.VerificationCodeCounting, 99, 0, null, 0L);
    }

    @Override
    public void onShowCountingMessage(String msg) {
        verificationCodeBtn.setText(msg);
    }

    @Override
    public void lockVerificationCodeBtn() {
        // Making the button not clickable blocks further code requests while the countdown runs;
        // the background swap marks the locked state.
        verificationCodeBtn.setClickable(false);
        verificationCodeBtn.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
    }

    @Override
    public void unlockVerificationCodeBtn() {
        verificationCodeBtn.setClickable(true);
        verificationCodeBtn.setBackgroundResource(R.drawable.background_5_radius_yyy_yellow);
        // Restores the original label, replacing the last countdown text.
        verificationCodeBtn.setText(R.string.register_verification_code_btn);
    }

    @Override
    public void showLoading() {
        try {
            // The dialog is built once and reused; any exception while building or showing it is
            // printed and swallowed, so the calling flow continues.
            if (mLoadingDialog == null)
                mLoadingDialog = UIHelper.createLoadingDialog(act, "请耐心等待");
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        try {
            // Does nothing if the dialog was never created.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toBack() {
        finishActivity();
    }

    @Override
    public void showAuthErrorDialog() {
        try {
            // Back finishes the activity; retry runs the whole WeChat authorization again, which
            // shows the loading dialog once more.
            new MaterialDialog.Builder(act)
                    .title("提醒")
                    .content("登陆失败，请重试。")
                    .cancelable(true)
                    .positiveText("返回")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            toBack();
                        }
                    })
                    .negativeText("重试")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            presenter.authForWechat();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoginErrorDialog() {
        try {
            // Back finishes the activity; retry repeats only the login request, reusing the openId
            // and token stored by the earlier authorization.
            new MaterialDialog.Builder(act)
                    .title("提醒")
                    .content("微信授权失败，请重试。")
                    .cancelable(true)
                    .positiveText("返回")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            toBack();
                        }
                    })
                    .negativeText("重试")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            presenter.login();
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUserName(String msg) {
        // The block holding the name and avatar is made visible by whichever of these two calls
        // arrives first.
        mainLLT.setVisibility(android.view.View.VISIBLE);
        userName.setText(msg);
    }

    @Override
    public void showUserIcon(String msg) {
        try {
            mainLLT.setVisibility(android.view.View.VISIBLE);
            // Hands the icon string to ImageLoader; an exception is printed and reported with a
            // toast instead of interrupting the login flow.
            ImageLoader.loadCircle(act, msg, userIcon);
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showToast("用户头像获取失败");
        }
    }

    @Override
    public void showLoginProgress() {
        try {
            // Kept separate from mLoadingDialog, so login progress has its own message and can be
            // shown or hidden on its own.
            if (mLoginDialog == null)
                mLoginDialog = UIHelper.createLoadingDialog(act, "正在登陆，请稍等");
            mLoginDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoginProgress() {
        try {
            if (mLoginDialog != null) {
                mLoginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Notifies the presenter each time the fragment pauses.
        presenter.unSubscribe();
    }

    @Override
    public BaseFragment getFragment() {
        // Returning this lets the presenter call fragment helpers such as finishActivity.
        return this;
    }
}
