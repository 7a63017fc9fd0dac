/*
 * Drives the password-reset form: it validates the fields read from the view, requests a
 * verification code and submits the new password over the network, and turns each response status
 * into a toast, an alert or navigation. A Handler with this class as its callback runs the resend
 * countdown, one message per second, with the remaining seconds carried in arg1. Requesting a code
 * locks the button and starts the countdown; a failed request or a count of zero calls
 * stopCounting, which removes the queued message and unlocks the button. In this class subscribe
 * is called from modify once all four fields pass.
 */
package me.priviza.youyouyun.module.forgetpwd;

import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.utils.RegexUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.priviza.youyouyun.api.pwdmodify.ModifyParams;
import me.priviza.youyouyun.api.pwdmodify.PasswordModify;
import me.priviza.youyouyun.api.verify.Verify;
import me.priviza.youyouyun.api.verify.VerifyParams;
import me.priviza.youyouyun.model.RegisterModel;
import me.priviza.youyouyun.model.VerifyModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 忘记密码 Presenter
 */

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter, Handler.Callback {

    private ForgetPasswordContract.View mView;
    /**
     * True when no countdown is running; handleMessage clears it on each tick and stopCounting
     * sets it.
     */
    private boolean isCountingStop = true;
    /**
     * Created without an explicit Looper, so it delivers messages on the thread that constructs
     * the presenter.
     */
    private Handler handler = new Handler(this);

    public ForgetPasswordPresenter(ForgetPasswordContract.View mView) {
        this.mView = mView;
        // Registers this presenter with the view, which keeps the reference.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        System.out.println("提交验证信息");
        String phone = mView.getPhone();
        String verificationCode = mView.getVerificationCode();
        String password = mView.getPassword();
        // Sends the phone number, the new password and the code through modifyForForget; the
        // subscriber's loading hooks drive the view's progress dialog.
        RxManager.getInstance().doSubscribe(
                mView,
                NetManager.create(PasswordModify.class)
                        .modifyForForget(
                                ModifyParams.createForget(phone,
                                        password,
                                        verificationCode
                                )
                        ),
                new RxSubscriber<RegisterModel>(true, true) {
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
                        System.out.println("验证失败");
                    }

                    @Override
                    protected void _onNext(RegisterModel registerModel) {
                    }

                    @Override
                    protected void specialHandler(RegisterModel model) {
                        // Status 0 means the reset succeeded and leads to login; -2 reports an
                        // expired code; any other status gets a generic failure alert.
                        switch (model.getStatus()) {
                            case 0:
                                UIHelper.showToast("密码修改成功，请登陆");
                                mView.toLogin();
                                break;
                            case -2:
                                mView.showAlert("验证码已过期,请重新获取。");
                                break;
                            default:
                                mView.showAlert("密码修改失败，请稍后再试。");
                                break;
                        }
                    }
                });
    }

    @Override
    public void modify() {
        // Counts the fields that pass; every check runs even after a failure so all errors show at
        // once, and only a count of 4 submits.
        int check = 0;
        String phone = mView.getPhone();
        String verificationCode = mView.getVerificationCode();

        if (phone.isEmpty() || !RegexUtils.isMobileSimple(phone)) {
            mView.showPhoneEmpty();
        } else {
            mView.hidePhoneError();
            ++check;
        }

        if (verificationCode.isEmpty()) {
            mView.showVerificationCodeEmpty();
        } else {
            mView.hideVerificationCodeError();
            ++check;
        }

        String password = mView.getPassword();
        String passwordConfirm = mView.getPasswordConfirm();

        // The length must be 6 to 20 inclusive: "abc12" (5 characters) fails and "abc123" (6)
        // passes.
        if (password.isEmpty() ||
                (password.length() < 6 || password.length() > 20)) {
            mView.showPasswordEmpty();
        } else {
            ++check;
            mView.hidePasswordError();
        }

        // Compared with the raw password, so a confirmation that matches a too-short password
        // still passes this check while the password check fails.
        if (passwordConfirm.isEmpty() ||
                !password.equals(passwordConfirm)) {
            mView.showPasswordConfirmEmpty();
        } else {
            ++check;
            mView.hidePasswordConfirmEmpty();
        }

        if (check == 4) {
            subscribe();
        }
    }

    @Override
    public void getVerificationCodeForNetWork() {
        String phone = mView.getPhone();
        // Only the phone number is checked here; the other fields are not needed to request a
        // code.
        if (phone.isEmpty() ||
                !RegexUtils.isMobileSimple(phone)) {
            mView.showPhoneEmpty();
            return;
        } else {
            mView.hidePhoneError();
        }

        RxManager.getInstance()
                .doSubscribe(mView,
                        NetManager.create(Verify.class)
                                .request(VerifyParams.newVerify(null, mView.getPhone())),
                        new RxSubscriber<VerifyModel>(false, true) {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // The lock and the countdown start at subscription, before any
                                // response, so repeat taps are blocked while the request is in
                                // flight.
                                super.onSubscribe(d);
                                mView.lockVerificationCodeBtn();
                                mView.onVerificationCodeButtonCounting();
                            }

                            @Override
                            protected void specialHandler(VerifyModel verifyModel) {
                                // A non-zero status cancels the countdown and shows the message
                                // from the response.
                                if (verifyModel.getStatus() != 0) {
                                    stopCounting();
                                    mView.showAlert(verifyModel.getMessage());
                                } else {
                                    mView.showAlert("验证码已发送至该手机,请注意查收。");
                                }
                            }

                            @Override
                            protected void _onError() {
                                stopCounting();
                                mView.showAlert("无法获取验证码，请稍后再试。");
                            }

                            @Override
                            protected void _onNext(VerifyModel verifyModel) {
                                mView.showAlert("验证码已发送至该手机,请注意查收。");
                            }
                        }
                );
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void sendHandlerMessage(ForgetPasswordHandlerCode what, int arg1, int arg2, Object obj, long delayed) {
        // what.code is both the message type and the key that stopCounting uses to remove pending
        // ticks.
        Message msg = handler.obtainMessage(what.code);
        msg.what = what.code;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // A delay of 0, as on the first tick, posts the message immediately; later ticks use 1000
        // ms.
        if (delayed > 0)
            handler.sendMessageDelayed(msg, delayed);
        else
            handler.sendMessage(msg);
    }

    /**
     * @see Handler.Callback#handleMessage(Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for Null or any other code lets the Handler's own handleMessage run.
        switch (ForgetPasswordHandlerCode.parse(msg.what)) {
            case VerificationCodeCounting:
                isCountingStop = false;
                counting(msg.arg1);
                return true;
            case Null:
            default:
                return false;
        }
    }

    /**
     * 停止发送验证码发送间隔倒计时,解除锁定验证码的点击监听.
     */
    private void stopCounting() {
        // Removing the queued tick is what halts the countdown; the flag alone does not cancel a
        // message that is already posted.
        handler.removeMessages(ForgetPasswordHandlerCode.VerificationCodeCounting.code);
        isCountingStop = true;
        mView.unlockVerificationCodeBtn();
    }

    private void counting(int arg) {
        // Trace from 99: it shows "99秒…" and posts 98 after one second, and so on down; the tick
        // with 0 shows "0秒…" and then stopCounting restores the label, about 100 seconds after the
        // start.
        mView.onShowCountingMessage(arg + "秒后可重新获取验证码");
        if (arg <= 0 || isCountingStop) {
            stopCounting();
        } else {
            sendHandlerMessage(ForgetPasswordHandlerCode.VerificationCodeCounting, arg - 1, 0, null, 1000);
        }
    }
}
