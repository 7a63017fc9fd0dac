/*
 * Defines the two sides of the registration screen: the View reads raw input, toggles per-field
 * errors, drives the verification-code button and loading dialog, and moves to login; the
 * Presenter holds the actions the view fires on clicks and the countdown messaging.
 */
package me.priviza.youyouyun.module.register;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface RegisterContract {

    interface View extends BaseView<Presenter> {
        String getVerificationCodeForEditText();

        String getPhone();

        String getPassword();

        boolean isAgree();

        void showPhoneEmpty();

        void showPasswordEmpty();

        void showVerificationCodeEmpty();

        void hidePhoneError();

        void hidePasswordEmpty();

        void hideVerificationCodeEmpty();

        void showEmpty(String message);

        void showError(String message);

        void onVerificationCodeButtonCounting();

        void onShowCountingMessage(String message);

        void lockVerificationCodeBtn();

        void unlockVerificationCodeBtn();

        void showLoading();

        void hideLoading();

        void toLogin();
    }

    interface Presenter extends BasePresenter {


        void getVerificationCodeForNetWork();

        /**
         * Posts a message with the given code and args to the presenter's handler, after delay
         * milliseconds, or at once when delay is zero or less.
         */
        void sendHandlerMessage(RegisterHandlerCode code, int arg1, int arg2, Object obj, long delay);

        void register();

    }


}
