/*
 * The presenter reads input through getPhone and getPassword, marks empty fields through the
 * show…Empty methods, wraps the request in showLoading and hideLoading, and ends with showAlert or
 * toMain; getFragment returns the view as its BaseFragment.
 */
package me.priviza.youyouyun.module.login;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * Contract of the sign-in screen: the view reads the phone and password and shows state, the
 * presenter checks them and signs in.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {
        String getPhone();

        String getPassword();

        void showPhoneEmpty();

        void showPasswordEmpty();

        void showLoading();

        void hideLoading();

        void showAlert(String message);

        void hideAllDialog();

        /**
         * 进入主页并关闭登录页
         */
        void toMain();

        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {
        /**
         * 登录
         */
        void login();
    }
}
