/*
 * Runs sign-in for the view. login reads and checks the fields, stores the phone, then sends the
 * request through RxManager and routes the reply by its status in specialHandler. The constructor
 * hands itself to the view, so creating the presenter is all the wiring the view needs.
 */
package me.priviza.youyouyun.module.login;

import android.text.TextUtils;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.login.Login;
import me.priviza.youyouyun.api.login.LoginParams;
import me.priviza.youyouyun.constant.KeyNames;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Checks the input, signs in with phone and password and stores the user.
 */
public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void login() {
        // Only the phone is trimmed: " 138 " becomes "138", while a password made of spaces passes
        // the empty check and is sent as typed.
        String phone = mView.getPhone().trim();
        String password = mView.getPassword();
        // The phone is checked first, so with both fields empty only the phone error shows and no
        // request is made.
        if (TextUtils.isEmpty(phone)) {
            mView.showPhoneEmpty();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showPasswordEmpty();
            return;
        }
        // only the phone is kept for the next sign-in; the password is never stored
        SPUtils.save(KeyNames.Login_Phone, phone);

        RxManager.getInstance().doSubscribe(mView, NetManager.create(Login.class).login(new LoginParams(phone, password)), new RxSubscriber<UserModel>(true, true) {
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
                mView.showAlert("抱歉，暂时无法登陆该账号，请稍后重试。");
            }

            // Does nothing; the reply's status is dealt with in specialHandler.
            @Override
            protected void _onNext(UserModel userModel) {

            }

            @Override
            protected void specialHandler(UserModel userModel) {
                // Dialogs are closed before branching, so none of the three outcomes leaves the
                // loading dialog up.
                mView.hideAllDialog();
                switch (userModel.getStatus()) {
                    case -2:
                        UIHelper.showToast("账号或密码输入错误，请检查并重新输入");
                        break;
                    case 0:
                        // The user is stored before toMain so that the main screen can read it
                        // once it opens.
                        SKApplication.setUser(userModel);
                        mView.toMain();
                        break;
                    default:
                        mView.showAlert("抱歉，暂时无法登陆该账号，请稍后重试。");
                        break;
                }
            }
        });
    }
}
