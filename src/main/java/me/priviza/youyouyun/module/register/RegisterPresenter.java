/*
 * Runs the registration screen's logic between the view and the network. Requesting a code
 * validates the phone, sends the request through RxManager and starts a one-second handler
 * countdown on the code button, which stops on failure or when it reaches zero. Registering
 * validates all fields at once, then submits phone, password and code, and on status 0 sends the
 * user to login. The handler posts back to this class's handleMessage, so countdown ticks and the
 * stop flag live in this object.
 */
package me.priviza.youyouyun.module.register;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.RegexUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.priviza.youyouyun.api.register.Register;
import me.priviza.youyouyun.api.register.RegisterParams;
import me.priviza.youyouyun.api.verify.Verify;
import me.priviza.youyouyun.api.verify.VerifyParams;
import me.priviza.youyouyun.model.RegisterModel;
import me.priviza.youyouyun.model.VerifyModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class RegisterPresenter implements RegisterContract.Presenter, Handler.Callback {
    private RegisterContract.View mView;

    /**
     * True while no countdown runs; each tick sets it false and stopCounting sets it true.
     */
    private boolean isCountingStop = true;

    //    消息由本类的handleMessage(Message msg)处理，用于验证码倒计时
    private Handler handler = new Handler(this);

    public RegisterPresenter(RegisterContract.View view) {
        mView = view;
        // Hands itself to the view so the fragment's clicks reach this presenter.
        mView.setPresenter(this);
    }

//    获取验证码
    @Override
    public void getVerificationCodeForNetWork() {
        String phone = mView.getPhone();
//        手机号为空或格式不正确时显示错误
        if (phone.isEmpty() || !RegexUtils.isMobileSimple(phone)) {
            mView.showPhoneEmpty();
            return;
        } else {
            mView.hidePhoneError();
        }
        // The phone is read again from the view for the request body.
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Verify.class).requestSignup(VerifyParams.newSignup(mView.getPhone())),
                new RxSubscriber<VerifyModel>(false, true) {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The countdown starts as soon as the request is subscribed, before any
                        // response arrives, so the failure paths call stopCounting to free the
                        // button.
                        super.onSubscribe(d);
                        //锁定按钮，然后进行倒计时操作
                        mView.lockVerificationCodeBtn();
                        mView.onVerificationCodeButtonCounting();
                    }

                    @Override
                    protected void _onError() {
                        // Removes the pending tick and unlocks the button so the user can retry at
                        // once.
                        stopCounting();
                        mView.showError("无法获取验证码，请稍后再试。");
                    }

                    @Override
                    protected void _onNext(VerifyModel verifyModel) {
                        mView.showError("验证码已发送至该手机,请注意查收。");
                    }

                    @Override
                    protected void specialHandler(VerifyModel verifyModel) {
//                        根据返回的status判断是否发送成功，失败时停止倒计时
                        switch (verifyModel.getStatus()) {
                            case 0:
                                mView.showError("验证码已发送至该手机,请注意查收。");
                                break;
                            // Any non-zero status is a failure: the countdown is stopped and the
                            // server's message is shown.
                            default:  
                                stopCounting();
                                mView.showError(verifyModel.getMessage());
                        }
                    }
                });
    }

    @Override
    public void sendHandlerMessage(RegisterHandlerCode code, int arg1, int arg2, Object obj, long delay) {
        Message message = handler.obtainMessage(code.code);
        message.what = code.code;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        // The countdown uses 0 here for its first tick, so it posts at once, and 1000 ms for each
        // later one.
        if (delay > 0) {
            handler.sendMessageDelayed(message, delay);
        } else {
            handler.sendMessage(message);
        }
    }

    @Override
    public void register() {
        String phone = mView.getPhone();
        String password = mView.getPassword();
        String verificationCodeForEditText = mView.getVerificationCodeForEditText();
//        校验输入并显示或隐藏对应的错误提示
        boolean phoneValid = !phone.isEmpty() && RegexUtils.isMobileSimple(phone);
        if (!phoneValid) {
            mView.showPhoneEmpty();
        } else {
            mView.hidePhoneError();
        }

        // Length bounds are inclusive: 6 and 20 characters pass, 5 or 21 fail.
        boolean passwordValid = password.length() >= 6 && password.length() <= 20;
        if (passwordValid) {
            mView.hidePasswordEmpty();
        } else {
            mView.showPasswordEmpty();
        }

        if (verificationCodeForEditText.isEmpty()) {
            mView.showVerificationCodeEmpty();
        } else {
            mView.hideVerificationCodeEmpty();
        }
        boolean agree = mView.isAgree();
        // validator is true when anything fails; only a missing agreement gets an extra toast, the
        // other failures rely on the field errors just set.
        boolean validator = !agree || !phoneValid || !passwordValid || verificationCodeForEditText.isEmpty();
//        校验通过时提交注册
        if (!validator) {
            subscribe();
        } else if (!agree) {
            mView.showEmpty("请阅读并同意《爽快云销服务协议》");
        }
    }

//    提交注册请求
    @Override
    public void subscribe() {
        // Field values are read from the view again at submit time.
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Register.class).register(new RegisterParams(mView.getPhone(), mView.getPassword(), mView.getVerificationCodeForEditText())),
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
                        System.out.println("注册失败");
                    }

                    @Override
                    protected void _onNext(RegisterModel responseModel) {

                    }

                    @Override
                    protected void specialHandler(RegisterModel registerModel) {
                        System.out.println("注册:" + JSON.toJSONString(registerModel));
//                        status为0表示注册成功
                        switch (registerModel.getStatus()) {
                            case 0:
                                // On success a toast is shown and the view moves to login; other
                                // statuses show the server's message in a dialog.
                                UIHelper.showToast("注册成功，请登陆");
                                mView.toLogin();
                                break;
                            default:
                                mView.showError(registerModel.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Unknown what values parse to Null and return false, leaving the message unhandled.
        RegisterHandlerCode code = RegisterHandlerCode.parse(msg.what);
        switch (code) {
            case VerificationCodeCounting:
                // Cleared on every tick, so the countdown continues until time reaches zero or
                // stopCounting removes the queued tick.
                isCountingStop = false;
//                arg1为剩余秒数
                counting(msg.arg1);
                return true;
            default:
                return false;
        }
    }

//    停止验证码倒计时
    private void stopCounting() {
        // Dropping the queued tick is what halts the countdown; the flag alone would be cleared
        // again by the next tick.
        handler.removeMessages(RegisterHandlerCode.VerificationCodeCounting.code);
        isCountingStop = true;
        mView.unlockVerificationCodeBtn();
    }
    
//    验证码倒计时
    private void counting(int time) {
        // Text is set before the check: starting from 99 the button reads 99, then 98 a second
        // later, and so on; at 0 that text is set and at once replaced by
        // unlockVerificationCodeBtn's label.
        mView.onShowCountingMessage(time + "秒后可重新获取验证码");
        if (time <= 0 || isCountingStop) {
            stopCounting();
        } else {
//            一秒后继续倒计时
            time--;
            sendHandlerMessage(RegisterHandlerCode.VerificationCodeCounting, time, 0, null, 1000);
        }
    }

    @Override
    public void unSubscribe() {

    }


}
