/*
 * Defines the contract between the password-reset form and its presenter. The view hands over the
 * four raw field values and reacts to calls for per-field errors, the countdown, loading, alerts
 * and navigation. The presenter validates and submits the form, requests a verification code, and
 * posts handler messages, which the view uses to start the resend countdown.
 */
package me.priviza.youyouyun.module.forgetpwd;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * 忘记密码 契约类
 */

public interface ForgetPasswordContract {
    interface View extends BaseView<ForgetPasswordContract.Presenter> {
        String getPhone();

        String getVerificationCode();

        String getPassword();

        String getPasswordConfirm();

        void showPhoneEmpty();

        void showVerificationCodeEmpty();

        void showPasswordEmpty();

        void showPasswordConfirmEmpty();

        void hidePhoneError();

        void hideVerificationCodeError();

        void hidePasswordError();

        void hidePasswordConfirmEmpty();

        void onVerificationCodeButtonCounting();

        void onShowCountingMessage(String message);

        void lockVerificationCodeBtn();

        void unlockVerificationCodeBtn();

        void showLoading();

        void hideLoading();

        void showAlert(String message);

        void toLogin();
    }

    interface Presenter extends BasePresenter {
        void modify();

        void getVerificationCodeForNetWork();

        /**
         * what selects the handler case; delayed is in milliseconds, and a value of zero or less
         * posts the message at once.
         */
        void sendHandlerMessage(ForgetPasswordHandlerCode what, int arg1, int arg2, Object obj, long delayed);
    }
}
