/*
 * Checks for an app update and guides the user through it with dialogs, and also starts
 * DaemonService whenever that service's running flag is false. On create, one handler message runs
 * checkNewVersion, which retries every 5 s until MainActivity is in the foreground and no update
 * dialog is showing, then asks NewVersionUtils for the version with this service as the callback.
 * onNewVersion shows the upgrade dialog. Choosing download opens a progress dialog and starts a
 * download task, whose progress and finish callbacks update that dialog and then open the install
 * dialog. The dialog fields, versionModel and downloadTask are the state these callbacks share.
 */
package me.priviza.youyouyun.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.VersionModel;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.NewVersionUtils;

/**
 * 服务 检查升级
 * 拉起DaemonService
 */
public class LifecycleService extends Service implements NewVersionUtils.CallBack {
    /**
     * Read by DaemonService to decide whether to start this service; true from onCreate until
     * onDestroy.
     */
    protected static boolean running = false;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    checkNewVersion();//检查新版本
                    // Runs on every retry of the check, so DaemonService may be restarted every 5
                    // s while the check waits. Once the check goes ahead, no further message is
                    // queued.
                    if (!DaemonService.running) {//拉起daemonService
                        DaemonService.tryToStart(LifecycleService.this, "me.priviza.youyouyun.daemonService");
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    });
    /**
     * Stored by onNewVersion so that downloadAPK and showDownloadProgressDialog can read the
     * install URL and file size; null before then.
     */
    private VersionModel versionModel;
    private MaterialDialog upgradeDialog, downloadProgressDialog, installDialog;
    private NewVersionUtils.DownloadTask downloadTask;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        handler.sendEmptyMessage(1);
    }

    private void checkNewVersion() {
        // Goes ahead only when a current activity exists, none of the three dialogs is showing,
        // the app is not in the background, and the current activity's class name equals
        // MainActivity's, so a subclass does not match.
        if (SKApplication.getCurrentActivity() != null && !(upgradeDialog != null && upgradeDialog.isShowing()) && !(downloadProgressDialog != null && downloadProgressDialog.isShowing()) && !(installDialog != null && installDialog.isShowing())
                && !CommonsUtils.isBackground(SKApplication.getCurrentActivity())
                && SKApplication.getCurrentActivity().getClass().getName().equals(MainActivity.class.getName())) {
            try {
                NewVersionUtils.getNewVersion(LifecycleService.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For example, while another activity is on top, the check repeats every 5000 ms.
            handler.sendEmptyMessageDelayed(1, 1000 * 5);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onNewVersionFail() {

    }

    @Override
    public void onNewVersion(VersionModel versionModel, boolean isNew) {
        try {
            this.versionModel = versionModel;
            if (isNew) {
                // Built on the current activity and cannot be cancelled by the user; only
                // Resources.NotFoundException is caught here.
                upgradeDialog = new MaterialDialog.Builder(SKApplication.getCurrentActivity())
                        .title("升级信息")
                        .content(this.versionModel.getChangelog() + "\n最新版本号：【" + this.versionModel.getVersionShort() + "】")
                        .negativeText("下载升级包")
                        .positiveText("应用宝升级")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                downloadAPK();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                NewVersionUtils.openYingYongBao();
                            }
                        })
                        .cancelable(false)
                        .show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadProgress(int fileSizeDownloaded) {
        try {
            // Divided by 1024 to match the dialog maximum, which is fsize / 1024; for example,
            // 524288 becomes 512.
            setDownloadDialogProgress(fileSizeDownloaded / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadFinish(String apkPath) {
        // hideDownloadProgressDialog also calls stopDownload, here on the task that just finished,
        // before the install dialog opens.
        hideDownloadProgressDialog();
        showInstallDialog();
    }

    @Override
    public void onDownloadFail() {
        try {
            hideDownloadProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void downloadAPK() {
        try {
            showDownloadProgressDialog();
            // The task is kept so that stopDownload can stop and cancel it later.
            downloadTask = NewVersionUtils.downloadAPK(versionModel.getInstallUrl(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDownloadProgressDialog() {
        try {
            // Any earlier progress dialog is closed first, which also stops its download task, so
            // only one download dialog is tracked.
            hideDownloadProgressDialog();
            downloadProgressDialog = new MaterialDialog.Builder(SKApplication.getCurrentActivity())
                    .title("下载中")
                    .progress(false, versionModel.getBinary().getFsize() / 1024, true)
                    .negativeText(R.string.hide)
                    .cancelable(false)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Only hides the dialog: autoDismiss(false) and the field keep it, so
                            // the download goes on and progress updates still reach it.
                            dialog.hide();
                        }
                    })
                    .autoDismiss(false)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDownloadProgressDialog() {
        // Stops the download before closing the dialog; the field is not cleared, so
        // setDownloadDialogProgress can still reach this dialog.
        if (downloadProgressDialog != null) {
            stopDownload();
            try {
                downloadProgressDialog.dismiss();
                downloadProgressDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopDownload() {
        if (downloadTask != null) {
            downloadTask.stop();
            downloadTask.cancel(true);
        }
    }

    public void showInstallDialog() {
        try {
            // Built once and then reused. The builder's show already displays it, so on the first
            // call show runs twice.
            if (installDialog == null) {
                installDialog = new MaterialDialog.Builder(SKApplication.getCurrentActivity())
                        .title("安装升级包")
                        .content("是否立即安装最新版本?\n(手动安装请找到 " + FilesPath.APK_PATH + " 文件进行安装)\n如无法正常安装，请尝试使用“应用宝”进行升级。")
                        .positiveText(R.string.install)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                installAPK();
                            }
                        })
                        .cancelable(false)
                        .show();
            }
            installDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void installAPK() {
        NewVersionUtils.install();
    }

    /**
     * Posting through handler runs the update on the looper the handler was created on, which is
     * the service's main thread. The null check skips updates that arrive before any progress
     * dialog exists.
     */
    public void setDownloadDialogProgress(final int progress) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadProgressDialog != null) {
                        downloadProgressDialog.setProgress(progress);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
