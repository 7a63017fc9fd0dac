/*
 * Holds the environment switch and the addresses derived from it, all set by init. init must run
 * before ServerRequest or HtmlUrlUtils read domain, address or webSite. When test is null,
 * SPUtils.init must already have run, because init reads the saved flag through SPUtils.
 * getDeviceInfo hands out the same map that init fills.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.network.ServerRequest;

/**
 * Production or test environment, and the addresses that go with it (res/values/server.xml).
 */
public class RuntimeEnvironmentUtils {

    /**
     * True in the test environment.
     */
    public static boolean isTest;

    /**
     * Base of the app's web pages for the current environment, ending in "/"; HtmlUrlUtils reads it.
     */
    public static String webSite;

    /**
     * Empty until init runs; a later init overwrites the same three keys.
     */
    private static final Map<String, Object> deviceInfo = new HashMap<>();

    /**
     * Picks the environment and points ServerRequest and webSite at it.
     *
     * @param test the environment to use, or null for the one saved in SP "Runtime_Test"
     */
    public static void init(Context context, Boolean test) {
        // A non-null argument overrides the saved flag. The cast holds because a Boolean default
        // makes SPUtils.get call getBoolean.
        isTest = test != null ? test : (Boolean) SPUtils.get("Runtime_Test", false);
        // The test environment sends no analytics.
        BigDataUtils.setEnvironment(isTest);
        ServerRequest.domain = context.getString(isTest ? R.string.server_domain_test : R.string.server_domain);
        // The address is the same in both environments.
        ServerRequest.address = context.getString(R.string.address_url);
        webSite = context.getString(isTest ? R.string.web_site_test : R.string.web_site);
        try {
            // Flags 0 asks for no extra package details. If the lookup fails, the map is left
            // without the three version keys, and init still finishes.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            deviceInfo.put("packageName", info.packageName);
            deviceInfo.put("versionName", info.versionName);
            deviceInfo.put("versionCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The app's package and version, as a map fastjson can write.
     */
    public static Object getDeviceInfo() {
        return deviceInfo;
    }
}
