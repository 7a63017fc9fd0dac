/*
 * Splits the launch flow: the presenter decides which screen comes next, after a version check and
 * a token login or refresh. The view only navigates to the login, main or new-version page.
 */
package me.priviza.youyouyun.module.launch;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface LaunchContract {
    interface Presenter extends BasePresenter {

        /**
         * 进入下一个页面
         */
        void next();

        /**
         * 进入主页
         */
        void toMain();

        /**
         * 进入登录页
         */
        void toLogin();

        /**
         * 进入新版介绍页
         */
        void toNewVersion();


        /**
         * 使用原有token登录
         */
        void loginByToken();



        /**
         * 刷新 AccessToken
         */
        void refreshToken();
    }

    /**
     * The presenter calls these navigation methods only after its minimum display delay.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 进入登录页
         */
        void toLogin();

        /**
         * 进入主页
         */
        void toMain();

        /**
         * 进入新版介绍页
         */
        void toNewVersion();
    }
}
