/*
 * Drives the WeChat login flow for one fragment. authForWechat waits a second, runs WeChat
 * authorization, stores the returned token and openId, shows the user and calls login. login
 * stores the user and opens the main screen on status 0, or marks the account as not yet
 * authorized on -1003. In that case the user requests a code, which starts a 99-second countdown,
 * and submits a phone number; bindWechat validates it and subscribe binds the account, calling
 * login again on success. One handler carries both the countdown ticks and the posted UI updates.
 */
package me.priviza.youyouyun.module.wechatlogin;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import cn.sharesdk.framework.Platform;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.RegexUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.accountbind.AccountBind;
import me.priviza.youyouyun.api.accountbind.AccountBindParams;
import me.priviza.youyouyun.api.login.Login;
import me.priviza.youyouyun.api.login.LoginParams;
import me.priviza.youyouyun.api.verify.Verify;
import me.priviza.youyouyun.api.verify.VerifyParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.model.VerifyModel;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

import org.jetbrains.annotations.NotNull;

public class WechatLoginPresenter implements WechatLoginContract.Presenter, Handler.Callback {

    private WechatLoginFragment mView;
    /**
     * Bound to the Looper of the thread that constructs the presenter, so posted runnables and
     * countdown ticks all run there; this presenter is the Callback that handles its messages.
     */
    private Handler handler = new Handler(this);
    /**
     * Set to false on every countdown tick and to true by stopCounting.
     */
    private boolean isCountingStop = true;

    /**
     * Filled only by a successful WeChat authorization, then sent unchanged with both the bind and
     * login requests; both stay null until then.
     */
    private String token;
    private String openId;

    public WechatLoginPresenter(WechatLoginFragment mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    /**
     * Sends the bind request with the current phone, code, openId and token. Callers go through
     * bindWechat, which calls this only after both fields pass validation.
     */
    @Override
    public void subscribe() {
        String phone = mView.getPhone();
        String verification = mView.getVerificationCode();
        System.out.println("绑定接口请求参数:" + JSON.toJSONString(AccountBindParams.newBindWechat(phone, verification, openId, token)));
        RxManager.getInstance().doSubscribe(mView, NetManager.create(AccountBind.class).bind(AccountBindParams.newBindWechat(phone, verification, openId, token))
                , new RxSubscriber<CommonModel>(true, true) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("绑定失败,请稍后再试");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {

            }

            @Override
            protected void specialHandler(CommonModel commonModel) {
                // Status 0 means the account is bound, and login follows with the same stored
                // credentials; any other status shows the same alert as a failed request.
                if (commonModel.getStatus() == 0) {
                    UIHelper.showToast("绑定成功");
                    login();//登陆
                } else {
                    mView.showAlert("绑定失败,请稍后再试");
                }
            }
        });
    }

    @Override
    public void login() {
        // Uses only the openId and token stored by authorization. It runs after authForWechat
        // succeeds, after a bind succeeds, or from the retry in the login error dialog.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Login.class).login(new LoginParams(openId, token, true)), new RxSubscriber<UserModel>(true, true) {
            @Override
            protected void showLoading() {
                // Progress changes are posted, so they run on the handler's thread no matter which
                // thread invokes these callbacks.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoginProgress();
                    }
                });

            }

            @Override
            protected void hideLoading() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoginProgress();
                    }
                });

            }

            @Override
            protected void _onError() {
                mView.showLoginErrorDialog();
            }

            @Override
            protected void _onNext(UserModel userModel) {

            }

            @Override
            protected void specialHandler(UserModel userModel) {
                System.out.println(JSON.toJSONString(userModel));
                // The user is stored only when the login succeeds.
                // Any status other than 0 or -1003 shows the login error dialog.
                switch (userModel.getStatus()) {
                    case 0:
                        SKApplication.setUser(userModel);
                        mView.setStatus("授权成功");
                        System.out.println("登陆成功");
                        toMain();
                        break;
                    case -1003:
                        mView.setStatus("尚未授权");
                        break;
                    default:
                        mView.showLoginErrorDialog();
                        break;
                }
            }
        });
    }

    /**
     * Opens MainActivity from the fragment, then finishes the login activity.
     */
    private void toMain() {
        CommonsUtils.to(mView.getFragment(), MainActivity.class);
        mView.getFragment().finishActivity();
    }

    @Override
    public void authForWechat() {
        mView.showLoading();
        // Authorization starts after a fixed 1000 ms delay, while the loading dialog is already
        // showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareUtil.Companion.getInstance().weiXinAuthorize(mView.getActivity(), new ShareUtil.AuthCallBack() {
                    @Override
                    public void onSuccess(@Nullable Platform platform, @NotNull final String name, @NotNull final String icon, @NotNull String token, @NotNull String openId) {
                        System.out.println(String.format("授权信息:name='%s',icon='%s',openId='%s'", name, icon, openId));
                        // Stored before the UI hop, so the login call made from the posted
                        // runnable already sees the new credentials.
                        WechatLoginPresenter.this.token = token;
                        WechatLoginPresenter.this.openId = openId;
                        // Only the success path is posted to the handler before it touches views
                        // and starts login.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showUserName(name);
                                mView.showUserIcon(icon);
                                mView.hideLoading();
                                login();
                            }
                        });
                    }

                    @Override
                    public void onError(@Nullable Platform platform, @Nullable Throwable throwable) {
                        // The loading dialog is closed before the retry-or-back dialog appears.
                        mView.hideLoading();
                        mView.showAuthErrorDialog();
                    }

                    @Override
                    public void onCancel(@Nullable Platform platform) {
                        mView.hideLoading();
                        mView.toBack();
                    }
                });
            }
        }, 1000);
    }

    @Override
    public void getVerificationCodeForNetWork() {
        //请求前验证手机号码
        String phone = mView.getPhone();
        // An empty or non-matching number shows the field error and sends no request.
        if (phone.isEmpty() || !RegexUtils.isMobileSimple(phone)) {
            mView.showPhoneError();
            return;
        }
        mView.hidePhoneError();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Verify.class).request(VerifyParams.newVerify(null, mView.getPhone())), new RxSubscriber<VerifyModel>(false, true) {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                super.onSubscribe(d);
                mView.lockVerificationCodeBtn();
                mView.onVerificationCodeButtonCounting();
            }

            @Override
            protected void _onError() {
                // A failed request cancels the countdown and re-enables the button right away.
                stopCounting();
                mView.showAlert("无法获取验证码，请稍后再试。");
            }

            @Override
            protected void _onNext(VerifyModel verifyModel) {
                mView.showAlert("验证码已发送至该手机,请注意查收。");
            }

            @Override
            protected void specialHandler(VerifyModel verifyModel) {
                // A non-zero status also stops the countdown and shows the server's own message;
                // status 0 confirms the code was sent.
                if (verifyModel.getStatus() != 0) {
                    stopCounting();
                    mView.showAlert(verifyModel.getMessage());
                } else
                    mView.showAlert("验证码已发送至该手机,请注意查收。");
            }
        });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void bindWechat() {
        String phone = mView.getPhone();
        String verificationCode = mView.getVerificationCode();
        if (phone.isEmpty() || !RegexUtils.isMobileSimple(phone)) {
            mView.showPhoneError();
        } else {
            mView.hidePhoneError();
        }
        if (verificationCode.isEmpty()) {
            mView.showVerificationCodeError();
        } else {
            mView.hideVerificationCodeError();
        }
        // Repeats both checks as the condition for sending. For example, a valid phone with an
        // empty code clears the phone error, shows the code error and sends nothing.
        if (!phone.isEmpty() && RegexUtils.isMobileSimple(phone)//手机号
                && !verificationCode.isEmpty()//验证码
                ) {
            subscribe();//发起绑定微信请求
        }
    }


    @Override
    public void sendHandlerMessage(WechatLoginHandlerCode type, int arg1, int arg2, Object obj, long time) {
        // The code is set again as what. For the countdown, arg1 holds the seconds left.
        Message message = handler.obtainMessage(type.code);
        message.what = type.code;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        // The countdown relies on the delayed branch: each tick after the first is sent 1000 ms
        // later.
        if (time > 0)
            handler.sendMessageDelayed(message, time);
        else
            handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A code that matches no constant parses to Null and falls through to false, leaving the
        // message to the handler's own handling.
        WechatLoginHandlerCode type = WechatLoginHandlerCode.parse(msg.what);
        switch (type) {
            case VerificationCodeCounting:
                isCountingStop = false;
                counting(msg.arg1);
                return true;
        }
        return false;
    }

    private void stopCounting() {
        // Removing queued ticks by their what code ends the countdown even if seconds remain, as
        // happens on a failed code request.
        handler.removeMessages(WechatLoginHandlerCode.VerificationCodeCounting.code);
        isCountingStop = true;
        mView.unlockVerificationCodeBtn();
    }

    /**
     * Shows the remaining seconds, then schedules the next tick one second later while seconds
     * remain. Example: the first tick with 99 shows 99; after 99 more ticks, about 99 seconds, the
     * tick with 0 shows 0 and calls stopCounting, which unlocks the button and restores its label.
     */
    private void counting(int currentIndex) {
        mView.onShowCountingMessage(currentIndex + "秒后可重新获取验证码");
        if (currentIndex > 0 && !isCountingStop)
            sendHandlerMessage(WechatLoginHandlerCode.VerificationCodeCounting, currentIndex - 1, 0, null, 1000L);
        else
            stopCounting();
    }
}
