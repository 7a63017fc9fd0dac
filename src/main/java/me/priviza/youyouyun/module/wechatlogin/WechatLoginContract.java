/*
 * Defines the contract between the WeChat login presenter and a passive view. The presenter runs
 * authorization, code requests, account binding and login. It drives the view through field reads,
 * error toggles, alerts, countdown text, progress dialogs and user details.
 */
package me.priviza.youyouyun.module.wechatlogin;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface WechatLoginContract {

    interface Presenter extends BasePresenter {
        /**
         * 授权
         */
        void authForWechat();
        /**
         * 获取验证码
         */
        void getVerificationCodeForNetWork();
        /**
         * 绑定微信
         */
        void bindWechat();

        /**
         * 登陆
         */
        void login();

        /**
         * The shown presenter sends the message at once when delayMills is zero or less, and
         * delays it otherwise.
         */
        void sendHandlerMessage(WechatLoginHandlerCode type, int arg1, int arg2, Object obj, long delayMills);
    }

    interface View extends BaseView<Presenter> {

        String getPhone();

        String getVerificationCode();

        void showPhoneError();

        void showVerificationCodeError();

        void hidePhoneError();

        void hideVerificationCodeError();

        void showAlert(String msg);

        void setStatus(String status);

        void onVerificationCodeButtonCounting();

        void onShowCountingMessage(String msg);

        void lockVerificationCodeBtn();

        void unlockVerificationCodeBtn();

        void showLoading();

        void hideLoading();

        void toBack();

        void showAuthErrorDialog();

        void showLoginErrorDialog();

        void showUserName(String name);

        void showUserIcon(String msg);

        void showLoginProgress();

        void hideLoginProgress();

        /**
         * Gives the presenter the fragment itself, which it uses to start the main screen and
         * close the activity.
         */
        BaseFragment getFragment();
    }
}
