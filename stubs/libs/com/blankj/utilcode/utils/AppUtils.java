// Stand-in for blankj utilcode 1.3's AppUtils (not served by any registry here): this app's version from the
// PackageManager.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
    }

    /** Version of the calling app, or null if the PackageManager does not know it. */
    public static AppInfo getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Only the version is filled in. utilcode's AppInfo also carries the app's name, icon
            // and package details.
            return new AppInfo(info.versionCode, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static class AppInfo {

        private final int versionCode;
        private final String versionName;

        AppInfo(int versionCode, String versionName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
