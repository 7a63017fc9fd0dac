/*
 * Checks the server for a newer app build, downloads the package and hands it to the system
 * installer. getNewVersion queries the debug or release version endpoint chosen by
 * RuntimeEnvironmentUtils.isTest, fills defaults into the returned VersionModel and reports
 * through CallBack whether its build number exceeds the installed version code. The caller then
 * starts downloadAPK, which writes the file to FilesPath.APK_PATH on an AsyncTask and reports
 * progress, completion or failure through the same CallBack. install opens that same path, so it
 * belongs after onDownloadFinish. openYingYongBao instead sends the user to a web page.
 */
package me.priviza.youyouyun.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.version.Debug;
import me.priviza.youyouyun.api.version.Release;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.VersionModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 新版本
 */
public class NewVersionUtils {

    /**
     * 检测新版本
     */
    public static void getNewVersion(final CallBack callBack) {
        // Selects which API interface builds the detect request; io_main applies the schedulers
        // that helper defines before the subscriber receives the result.
        boolean isTest = RuntimeEnvironmentUtils.isTest;
        (isTest ? NetManager.create(Debug.class).detect() : NetManager.create(Release.class).detect())
                .compose(RxSchedulersHelper.<VersionModel>io_main())
                .subscribe(new RxSubscriber<VersionModel>(false, false) {
                    @Override
                    protected void _onError() {
                        System.out.println("error");
                        // Failure reaches the caller only if a callback was supplied; with a null
                        // callBack it is just printed.
                        if (callBack != null) {
                            callBack.onNewVersionFail();
                        }
                    }

                    @Override
                    protected void _onNext(VersionModel model) {
                        // Outside test mode the install URL from the server is replaced with a
                        // fixed download address before the model reaches the callback.
                        if (!RuntimeEnvironmentUtils.isTest) {
                            model.setInstallUrl("https://downloads.example/app-release.apk");
                        }
                        System.out.println(JSON.toJSONString(model));
                        checkVersionChangeLog(model);
                        // Compares the installed version code with the server's build string.
                        // Example: installed 12 and build "13" give true; build "12" gives false.
                        final boolean isNew = NewVersionUtils.isNew(AppUtils.getAppInfo(SKApplication.getContext()).getVersionCode(), model.getBuild());
                        callBack.onNewVersion(model, isNew);
                    }
                });
    }

    /**
     * Ensures the callback never sees an empty changelog by putting in placeholder text.
     */
    private static void checkVersionChangeLog(VersionModel model) {
        if (TextUtils.isEmpty(model.getChangelog())) {
            model.setChangelog("暂无更新描述");
        }
    }

    /**
     * 是否有新版本
     *
     * @param currentVersionCode 现在版本 版本号
     * @param newVersionCode     最新版本 版本号
     * @return boolean true -> 有新版本
     */
    private static boolean isNew(int currentVersionCode, String newVersionCode) {
        // Integer.parseInt throws NumberFormatException if the build string is null or not a plain
        // integer, such as "1.2".
        return currentVersionCode < Integer.parseInt(newVersionCode);
    }

    /**
     * 下载安装包
     */
    public static DownloadTask downloadAPK(String url, final CallBack callBack) {
        // A new task is created on each call because an AsyncTask instance can execute only once;
        // the returned task lets the caller cancel through stop().
        DownloadTask task = new DownloadTask(callBack);
        task.execute(url);
        return task;
    }

    /**
     * The result has three values: true for a finished download, false after an exception, null
     * when stop() interrupted it, and onPostExecute branches on all three.
     */
    public static class DownloadTask extends AsyncTask<String, Void, Boolean> {
        private CallBack callBack;
        private String filePath = FilesPath.APK_PATH;
        /**
         * Set by stop() from the caller's thread and checked before each chunk is written in
         * doInBackground.
         */
        private boolean isStop;

        public DownloadTask(CallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            System.out.println("APK 下载地址 = " + params[0]);
            InputStream in;
            OutputStream out = null;
            Boolean result = true;
            try {
                URL url = new URL(params[0]);
                URLConnection conn = url.openConnection();
                conn.connect();
                in = conn.getInputStream();
                if (in != null) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    }
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[10 * 1024];
                    int actuallyReadNumInOneTime;
                    int totalRead = 0;
                    // Copies in 10 KB chunks and reports the running byte count, not a percentage.
                    // Example: three full chunks report 10240, 20480, then 30720. These progress
                    // calls run on the background thread.
                    while ((actuallyReadNumInOneTime = in.read(buffer)) != -1) {
                        if (isStop) {
                            // Returning null marks the download as cancelled; the finally block
                            // still closes the output stream, and whatever was already written
                            // stays at filePath.
                            return null;
                        }
                        out.write(buffer, 0, actuallyReadNumInOneTime);
                        totalRead += actuallyReadNumInOneTime;
                        callBack.onDownloadProgress(totalRead);
                    }
                }
                if (out != null) {
                    out.flush();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while connecting, reading or writing, a malformed URL included, ends
                // here and leads to the failure branch of onPostExecute.
                result = false;
            } finally {
                try {
                    if (out != null) out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the main thread; a cancelled download shows a toast but calls no callback
            // method.
            if (success == null) {
                UIHelper.showToast("已取消下载");
            } else if (success) {
                callBack.onDownloadFinish(filePath);
            } else {
                UIHelper.showToast("下载失败");
                callBack.onDownloadFail();
            }
        }


        public void stop() {
            this.isStop = true;
        }
    }

    /**
     * 安装下载的文件
     */
    public static void install() {
        String apkPath = FilesPath.APK_PATH;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);  //增加读权限
            Uri fileUri = FileProvider.getUriForFile(UIHelper.getApplicationContext(), "me.priviza.youyouyun.fileprovider", new File(apkPath));
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(new File(apkPath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // NEW_TASK is set in both branches because the start comes from the application context,
        // not an Activity; right after it the app kills its own process, so no code after
        // install() runs.
        UIHelper.getApplicationContext().startActivity(intent);
        //结束当前进程
        Process.killProcess(Process.myPid());
    }

    /**
     * 打开应用宝网页去更新
     */
    public static void openYingYongBao() {
        Intent intent3 = new Intent();
        intent3.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(FilesPath.getYingYongBaoUrl());
        intent3.setData(content_url);
        // The chooser lets the user pick a browser for the URL from FilesPath; it gets NEW_TASK
        // because it is started from the application context.
        Intent chooser = Intent.createChooser(intent3, "请选择浏览器");
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIHelper.getApplicationContext().startActivity(chooser);
    }

    /**
     * Receives every result of this class: onNewVersion and onNewVersionFail come from
     * getNewVersion and the download methods from DownloadTask, with onDownloadProgress called on
     * a background thread and the others on the main thread.
     */
    public interface CallBack {
        /**
         * 版本检测结果
         *
         * @param isNew true==有新版本需要更新 false==已是最新
         */
        void onNewVersion(VersionModel model, boolean isNew);

        /**
         * 检测新版本失败
         */
        void onNewVersionFail();

        /**
         * 下载APK中
         */
        void onDownloadProgress(int progress);

        /**
         * 下载APK完成
         */
        void onDownloadFinish(String filePath);

        /**
         * 下载APK失败
         */
        void onDownloadFail();
    }

}
