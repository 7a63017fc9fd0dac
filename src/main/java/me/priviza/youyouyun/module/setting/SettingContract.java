/*
 * Declares the two-way contract for the settings screen. SettingPresenter calls only View methods
 * to change the UI, and SettingFragment calls only Presenter methods to start work, so either side
 * can be changed without touching the other's internals.
 */
package me.priviza.youyouyun.module.setting;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.VersionModel;

/**
 * Container for the View and Presenter pair. It has no members of its own.
 */
public interface SettingContract {

    /**
     * Implemented by SettingFragment. The presenter may call setVersionNewMessage with HTML
     * markup, and setDownloadDialogProgress in the same unit as the dialog's maximum. getFragment
     * is how the presenter reaches an Activity or Context.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 隐藏相关的Dialog
         */
        void hideAllDialog();

        /**
         * 跳转到登陆密码修改
         */
        void toLoginPasswordModify();

        /**
         * 显示关于我们
         */
        void showAboutUsDialog();

        /**
         * 显示服务协议
         */
        void showAgreementDialog();

        /**
         * 设置缓存大小
         */
        void setCacheSize(String cacheSize);

        /**
         * 设置该版本
         */
        void setVersionOldMessage(String message);

        /**
         * 显示新版本信息
         */
        void setVersionNewMessage(String message);

        /**
         * 显示新的版本
         */
        void showNewVersionDialog();

        /**
         * 显示发送反馈信息的Dialog
         */
        void showSuggestDialog();

        /**
         * 隐藏发送反馈信息的Dialog
         */
        void hideSuggestDialog();

        /**
         * 获取当前Fragment
         *
         * @return Fragment
         */
        BaseFragment getFragment();

        /**
         * 通过Alert显示错误信息
         */
        void showAlert(String message);

        /**
         * 显示加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 获取反馈内容
         *
         * @return 反馈内容
         */
        String getSuggest();

        /**
         * 清空反馈内容
         */
        void cleanSuggest();

        /**
         * 显示下载进度Dialog
         */
        void showDownloadProgressDialog();

        /**
         * 隐藏下载进度Dialog
         */
        void hideDownloadProgressDialog();

        /**
         * 设置下载进度
         */
        void setDownloadDialogProgress(int progress);

        /**
         * 显示安装提示
         */
        void showInstallDialog();
    }

    /**
     * Implemented by SettingPresenter. cleanCache takes the indices chosen from the clean-cache
     * list, where 0 is files and 1 is preferences. getVersion and hasNewVersion only report data
     * once the asynchronous version check has answered.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取缓存大小
         */
        void getCacheSize();

        /**
         * 清空缓存
         *
         * @param selected 选中的清理项
         */
        void cleanCache(Integer[] selected);

        /**
         * 是否为新版本
         *
         * @return 是否
         */
        boolean hasNewVersion();

        /**
         * 获取版本升级信息
         *
         * @return 模型
         */
        VersionModel getVersion();

        /**
         * 发送反馈信息
         */
        void sendSuggest();

        /**
         * 下载最新的APK
         */
        void downloadAPK();

        /**
         * 停止下载
         */
        void stopDownload();

        /**
         * 安装apk
         */
        void installAPK();

        /**
         * 尝试登陆
         */
        void tryToLogin(String username, String password);
    }

}
