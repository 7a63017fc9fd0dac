/*
 * Pairs the binding screen's view and presenter. The presenter reads the form through the view's
 * field and button getters and drives the screen through the loading, dialog and success
 * callbacks. The view forwards button presses and dialog confirmations back to the presenter.
 */
package me.priviza.youyouyun.module.alipay;

import android.widget.Button;
import android.widget.EditText;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface BindAlipayAccountContract {

    interface Presenter extends BasePresenter {
        void getAlipayAccount();

        void submit();

        void oldBind();

        void bind();

        void unbind();
    }

    interface View extends BaseView<Presenter> {

        boolean isCompulsion();


        EditText getNameTv();

        EditText getAccountTv();

        Button getSubmitBtn();


        void showLoading();


        void hideLoading();


        void showAlert(String alert);


        void showUnbindConfirmDialog();


        void openUrl(String url);


        void showBindConfirmDialog();


        void bindSuccess();

        void unBindSuccess();

        /**
         * The view's own bound flag, kept by bindSuccess and unBindSuccess, which the activity
         * checks on back.
         */
        boolean isBind();

        BaseFragment getFragment();
    }
}
