/*
 * Validates the password-change form and sends it to the server. modify reads the three fields,
 * shows or clears each field's error, and calls subscribe only when all three checks pass.
 * subscribe posts the old and new passwords and routes the reply: status 0 shows a toast and
 * closes the screen, while any other status or a request error shows an alert. getAccount fills
 * the account label from the stored user, or sends the user to the login flow when no user is
 * stored.
 */
package me.priviza.youyouyun.module.passwordmodify;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.pwdmodify.ModifyParams;
import me.priviza.youyouyun.api.pwdmodify.PasswordModify;
import me.priviza.youyouyun.model.RegisterModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;

public class LoginPasswordModifyPresenter implements LoginPasswordModifyContract.Presenter {

    private LoginPasswordModifyContract.View mView;

    public LoginPasswordModifyPresenter(LoginPasswordModifyContract.View view) {
        mView = view;
        // The view keeps the only reference to this presenter, through setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        String oldPassword = mView.getOldPassword();
        // Reading the confirm field here gives the new password, because subscribe is reached from
        // modify only after confirmPassword.equals(newPassword) has passed.
        String newPassword = mView.getConfirmPassword();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(PasswordModify.class).modify(ModifyParams.createModify(oldPassword, newPassword)),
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
                        mView.showAlert("密码修改失败，请稍后再试。");
                    }

                    @Override
                    protected void _onNext(RegisterModel registerModel) {

                    }

                    @Override
                    protected void specialHandler(RegisterModel registerModel) {
                        // Writes the whole response, serialized as JSON, to standard output.
                        System.out.println(JSON.toJSONString(registerModel));
                        // Only status 0 counts as success; every other status shows the same
                        // failure alert as a request error.
                        if (registerModel.getStatus() == 0){
                            UIHelper.showToast("密码修改成功");
                            mView.toBack();
                        }else{
                            mView.showAlert("密码修改失败，请稍后再试。");
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getAccount() {
        // Both the user model and its user must be non-null before the phone number can be read.
        if (SKApplication.getUserModel() != null && SKApplication.getUserModel().getUser() != null) {
            mView.setAccount(SKApplication.getUserModel().getUser().getPhone());
        } else {
            // The most recently pushed entry of TaskManager's stack is cast to a Context to start
            // the login flow.
            CommonsUtils.toLoginAndClear((Context) TaskManager.getInstance().getStack().lastElement());
        }
    }

    @Override
    public void modify() {
        String oldPassword = mView.getOldPassword();
        String newPassword = mView.getNewPassword();
        String confirmPassword = mView.getConfirmPassword();
        // The old password is checked only for emptiness, so any non-empty text passes, even a
        // single space.
        boolean isOldValid = !oldPassword.isEmpty();
        boolean isNewValid = true;
        boolean isNConfirmValid = true;
        if (isOldValid) {
            mView.hideOldPasswordError();
        } else {
            mView.showOldPasswordError();
        }
        // The length must be 6 to 20 inclusive: "abcde" (5) fails, "abcdef" (6) passes, and a
        // 21-character value fails.
        if (newPassword.isEmpty() || newPassword.length() < 6 || newPassword.length() > 20) {
            isNewValid = false;
            mView.showNewPasswordError();
        } else {
            mView.hideNewPasswordError();
        }
        // The confirm check fails whenever the new password is invalid, so "123" typed in both
        // fields shows both the length error and the mismatch error.
        if (isNewValid && confirmPassword.equals(newPassword)) {
            isNConfirmValid = true;
            mView.hideConfirmPasswordError();
        } else {
            isNConfirmValid = false;
            mView.showConfirmPasswordError();
        }
        // Every field's error state has been refreshed by this point, so each submit leaves the
        // errors matching the current input, and the request goes out only if all three checks
        // passed.
        if (isOldValid && isNewValid && isNConfirmValid) {
            subscribe();
        }
    }

}
