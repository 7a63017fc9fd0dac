/*
 * Defines how the password-change presenter and its view talk to each other. The presenter reads
 * the account and the three password fields through the View getters and validates them. It then
 * shows or clears each field's error, and reports the outcome with showAlert or toBack.
 */
package me.priviza.youyouyun.module.passwordmodify;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface LoginPasswordModifyContract {

    /**
     * modify validates the form and sends it; getAccount fills the account label.
     */
    interface Presenter extends BasePresenter {
        void modify();

        void getAccount();
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        String getOldPassword();

        String getNewPassword();

        String getConfirmPassword();

        void setAccount(String account);

        void showOldPasswordError();//显示原密码未填写

        void showNewPasswordError();//显示新密码长度错误

        void showConfirmPasswordError();//显示两次密码不一致

        void hideOldPasswordError();//隐藏原密码错误

        void hideNewPasswordError();//隐藏新密码错误

        void hideConfirmPasswordError();//隐藏确认密码错误

        void showAlert(String alert);

        void toBack();
    }
}
