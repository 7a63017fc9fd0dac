/*
 * Runs the settings logic behind SettingContract.View: measuring and clearing cache folders,
 * checking for a newer version, downloading and installing it, sending feedback and logging in.
 * The constructor registers with the view, and subscribe starts the version lookup.
 * NewVersionUtils then calls back into onNewVersion and the download progress, finish and fail
 * methods. versionModel and isNewVersion are set only in onNewVersion, so getVersion, downloadAPK
 * and the upgrade dialog all rely on that callback having arrived. Network calls use NetManager
 * services, run by RxManager with RxSubscriber callbacks.
 */
package me.priviza.youyouyun.module.setting;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.blankj.utilcode.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.io.File;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.login.Login;
import me.priviza.youyouyun.api.login.LoginParams;
import me.priviza.youyouyun.api.suggest.Suggest;
import me.priviza.youyouyun.api.suggest.SuggestParams;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.model.VersionModel;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CacheManager;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.NewVersionUtils;
import me.priviza.youyouyun.util.UIHelper;

public class SettingPresenter implements SettingContract.Presenter, NewVersionUtils.CallBack {

    private SettingContract.View mView;

    /**
     * 是否为新版本
     */
    private boolean isNewVersion;

    /**
     * 新版本信息
     */
    private VersionModel versionModel;

    /**
     * The latest download started by downloadAPK. Each call replaces it, and stopDownload acts on
     * it.
     */
    private NewVersionUtils.DownloadTask downloadTask;

    public SettingPresenter(SettingContract.View mView) {
        this.mView = mView;
        // Registering here means the view holds its presenter as soon as this constructor
        // finishes.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The result comes back asynchronously through onNewVersion or onNewVersionFail.
        NewVersionUtils.getNewVersion(this);
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 获取缓存大小
     */
    @Override
    public void getCacheSize() {
        // Sums the three cache folders into one formatted string. Any exception while measuring
        // shows "0KB" instead.
        try {
            long glideSize = CacheManager.getFolderSize(new File(FilesPath.GLIDE_TEMP_DIR));
            long userSize = CacheManager.getFolderSize(new File(FilesPath.USER_DIR));
            long photoSize = CacheManager.getFolderSize(new File(FilesPath.PHOTO_DIR));

            String cacheSize = CacheManager.getFormatSize(glideSize + userSize + photoSize);
            mView.setCacheSize(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            mView.setCacheSize("0KB");
        }
    }

    /**
     * 清空缓存
     *
     * @param selected 选中的清理项
     */
    @Override
    public void cleanCache(final Integer[] selected) {

        // onPreExecute and onPostExecute run on the UI thread and doInBackground runs off it. That
        // is where file deletion and Glide's clearDiskCache, which must not run on the main
        // thread, take place.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                mView.showLoading();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                Boolean needLogin = false;

                // The current user is captured before anything is cleared and handed back to
                // setUser after the loop, so the same user model is set again whatever the
                // clearing removed.
                UserModel user = SKApplication.getUserModel();
                FragmentActivity act = mView.getFragment().getActivity();

                // Indices follow the order of the clean_cache_operation list. Null entries and
                // unknown indices are skipped. For {0, 1}, both branches run and needLogin ends up
                // true.
                for (Integer i : selected) {
                    if (i != null) {
                        switch (i) {
                            case 0:
                                CacheManager.cleanExternalCache(act);
                                CacheManager.cleanCustomCache(FilesPath.USER_DIR);
                                CacheManager.cleanCustomCache(FilesPath.PHOTO_DIR);
                                Glide.get(act).clearDiskCache();
                                break;
                            case 1:
                                CacheManager.cleanSharedPreference(act);
                                needLogin = true;
                                break;
                            default:
                                break;
                        }
                    }
                }

                SKApplication.setUser(user);
                return needLogin;
            }

            @Override
            protected void onPostExecute(Boolean needLogin) {
                mView.hideLoading();
                // Clearing preferences sends the user to the login screen. Otherwise the folders
                // are measured again, so the shown size drops; for {0} the text updates in place.
                if (needLogin != null && needLogin) {
                    CommonsUtils.toLoginAndClear(mView.getFragment().getContext());
                } else {
                    getCacheSize();
                }
            }
        }.execute();
    }

    /**
     * 是否为新版本
     *
     * @return 是否
     */
    @Override
    public boolean hasNewVersion() {
        return isNewVersion;
    }

    /**
     * 发送反馈信息
     */
    @Override
    public void sendSuggest() {
        String suggestContent = mView.getSuggest();

        // The text is already trimmed by the view. Anything under 10 characters, for example an
        // 8-character note, only shows a toast and sends nothing.
        if (suggestContent.isEmpty() || suggestContent.length() < 10) {
            UIHelper.showToast("意见反馈内容不少于10个字符");
            return;
        }

        Suggest service = NetManager.create(Suggest.class);
        SuggestParams params = SuggestParams.createAndroidFeedback(suggestContent);
        RxSubscriber<CommonModel> subscriber = new RxSubscriber<CommonModel>(true, false) {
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
                sendSuggestFail();
            }

            @Override
            protected void _onNext(CommonModel data) {
                // Status 0 means success, which closes the dialog and empties the text. Any other
                // status, or an error, shows an alert and leaves the dialog and text in place for
                // a retry.
                if (data.getStatus() == 0) {
                    UIHelper.showToast("意见反馈发送成功，谢谢您的建议");
                    mView.hideSuggestDialog();
                    mView.cleanSuggest();
                } else {
                    sendSuggestFail();
                }
            }

        };

        RxManager.getInstance().doSubscribe(mView, service.feedback(params), subscriber);
    }

    /**
     * 意见反馈发送失败
     */
    private void sendSuggestFail() {
        mView.showAlert("抱歉，意见反馈发送失败，请稍后再试。");
    }

    /**
     * 此时没有新版本
     */
    @Override
    public void onNewVersionFail() {
        mView.setVersionNewMessage("已是最新版本了");
    }

    /**
     * 新版本的请求回调
     */
    @Override
    public void onNewVersion(VersionModel versionModel, boolean isNewVersion) {
        // Both fields are stored before the view is updated, so hasNewVersion and getVersion
        // answer from this point on.
        this.isNewVersion = isNewVersion;
        this.versionModel = versionModel;

        Context context = SKApplication.getContext();
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo(context);

        mView.setVersionOldMessage("(" + appInfo.getVersionName() + ")");
        if (this.isNewVersion) {
            // getColor returns a packed ARGB int, which is concatenated as a decimal string into
            // the font colour attribute.
            String versionNum = context.getResources().getColor(R.color.yyy_yellow) + "";
            String newVersionTip = "<font color='" + versionNum + "'>" +
                    "<span>" +
                    this.versionModel.getVersionShort() +
                    "</span>" +
                    "</font>";

            // The markup is parsed by setVersionNewMessage through Html.fromHtml.
            mView.setVersionNewMessage("发现新版本(" + newVersionTip + ")");
        } else {
            mView.setVersionNewMessage("已是最新版本了");
        }
    }

    /**
     * 获取新的版本信息
     *
     * @return 模型
     */
    @Override
    public VersionModel getVersion() {
        return versionModel;
    }

    /**
     * 下载最新的APK
     */
    @Override
    public void downloadAPK() {
        // The dialog is shown before the new task is assigned, so the stopDownload triggered
        // inside it stops the previous task, not this one.
        mView.showDownloadProgressDialog();
        downloadTask = NewVersionUtils.downloadAPK(versionModel.getInstallUrl(), this);
    }

    /**
     * 停止下载
     */
    @Override
    public void stopDownload() {
        if (downloadTask != null) {
            downloadTask.stop();
            downloadTask.cancel(true);
        }
    }

    /**
     * 下载进度
     */
    @Override
    public void onDownloadProgress(int progress) {
        // Divided by 1024 to match the dialog maximum set from the file size. For example,
        // 1,048,576 becomes 1024 of 5120.
        mView.setDownloadDialogProgress(progress / 1024);
    }

    /**
     * 下载完毕
     */
    @Override
    public void onDownloadFinish(String savePath) {
        // The progress dialog is closed first, which also calls stopDownload on the finished task,
        // and then the install prompt appears.
        mView.hideDownloadProgressDialog();
        mView.showInstallDialog();
    }

    /**
     * 下载失败
     */
    @Override
    public void onDownloadFail() {
        mView.hideDownloadProgressDialog();
    }

    /**
     * 安装apk
     */
    @Override
    public void installAPK() {
        NewVersionUtils.install();
    }

    /**
     * 尝试登录
     */
    @Override
    public void tryToLogin(String username, String password) {
        Login service = NetManager.create(Login.class);
        LoginParams params = new LoginParams(username, password);

        RxSubscriber<UserModel> subscriber = new RxSubscriber<UserModel>(true, true) {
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

            @Override
            protected void _onNext(final UserModel userModel) {

            }

            @Override
            protected void specialHandler(UserModel userModel) {
                // All handling happens here, because _onNext is empty. Status -2 means wrong
                // credentials and shows a toast. Status 0 stores the user and opens MainActivity.
                // Any other status shows the generic alert.
                mView.hideAllDialog();
                int status = userModel.getStatus();
                switch (status) {
                    case -2:
                        UIHelper.showToast("账号或密码输入错误，请检查并重新输入");
                        break;
                    case 0:
                        SKApplication.setUser(userModel);
                        CommonsUtils.to(mView.getFragment(), MainActivity.class);
                        break;
                    default:
                        mView.showAlert("抱歉，暂时无法登陆该账号，请稍后重试。");
                        break;
                }
            }
        };

        RxManager.getInstance().doSubscribe(mView, service.login(params), subscriber);
    }

}
