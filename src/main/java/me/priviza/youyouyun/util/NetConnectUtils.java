/*
 * Answers connectivity questions from the active network that ConnectivityManager reports.
 * hasNetwork, hasWiFi and hasMobile each fetch it through getNetworkInfo, using the application
 * context from UIHelper, so every call reads the current state and nothing is cached. hasMobile
 * also asks TelephonyManager for the radio type and turns it into a generation label through
 * getNetworkClassByType, using the NETWORK_TYPE_ and NETWORK_CLASS_ constants below. openSetting
 * stands apart and only launches a system settings screen.
 */
package me.priviza.youyouyun.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络连接管理
 */
public class NetConnectUtils {
    /**
     * Radio type codes matched against the int from TelephonyManager.getNetworkType() in
     * getNetworkClassByType; codes not listed here fall into the default branch.
     */
    static final int NETWORK_TYPE_UNKNOWN = 0;
    static final int NETWORK_TYPE_GPRS = 1;
    static final int NETWORK_TYPE_EDGE = 2;
    static final int NETWORK_TYPE_UMTS = 3;
    static final int NETWORK_TYPE_CDMA = 4;
    static final int NETWORK_TYPE_EVDO_0 = 5;
    static final int NETWORK_TYPE_EVDO_A = 6;
    static final int NETWORK_TYPE_1xRTT = 7;
    static final int NETWORK_TYPE_HSDPA = 8;
    static final int NETWORK_TYPE_HSUPA = 9;
    static final int NETWORK_TYPE_HSPA = 10;
    static final int NETWORK_TYPE_IDEN = 11;
    static final int NETWORK_TYPE_EVDO_B = 12;
    static final int NETWORK_TYPE_LTE = 13;
    static final int NETWORK_TYPE_EHRPD = 14;
    static final int NETWORK_TYPE_HSPAP = 15;
    /**
     * Private sentinels that getNetworkClassByType maps to the class constants carrying the same
     * numbers, -101 and -1.
     */
    private static final int NETWORK_TYPE_WIFI = -101;
    private static final int NETWORK_TYPE_UNAVAILABLE = -1;

    private static final int NETWORK_CLASS_WIFI = -101;
    /**
     * A generic term for networks that did not have any
     * connection.
     */
    private static final int NETWORK_CLASS_UNAVAILABLE = -1;
    /**
     * Classification for when the network class is unknown to this
     * version of the code.
     */
    private static final int NETWORK_CLASS_UNKNOWN = 0;
    /**
     * Classification for current generation 2 networks: roughly 10 kbps.
     */
    private static final int NETWORK_CLASS_2_G = 1;
    /**
     * Classification for current generation 3 networks: greater than 100kbps
     */
    private static final int NETWORK_CLASS_3_G = 2;
    /**
     * Classification for current generation 4 networks: greater than 1Mbps.
     */
    private static final int NETWORK_CLASS_4_G = 3;


    /**
     * 当前网络可用判断
     *
     * @return boolean
     */
    public static boolean hasNetwork() {
        NetworkInfo networkInfo = getNetworkInfo(UIHelper.getApplicationContext());
        // A null NetworkInfo means no active network, so the result is false rather than an
        // exception.
        return null != networkInfo && networkInfo.isConnected();
    }

    /**
     * 当前网络是否是WiFi
     *
     * @return boolean
     */
    public static boolean hasWiFi() {
        NetworkInfo networkInfo = getNetworkInfo(UIHelper.getApplicationContext());
        return null != networkInfo && networkInfo.getType()
                == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
    }

    public static String hasMobile() {
        NetworkInfo mobileInfo = getNetworkInfo(UIHelper.getApplicationContext());
        // Returns the empty string, not a label, when there is no active network or it is not
        // cellular, so callers can tell "not on mobile" apart from "on mobile, generation
        // unknown".
        if(mobileInfo == null || mobileInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        TelephonyManager mTelephonyManager = (TelephonyManager)UIHelper.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = mTelephonyManager.getNetworkType();
        int mobileClass = getNetworkClassByType(networkType);
        // Stays as this label when the class is NETWORK_CLASS_UNKNOWN, which no case handles.
        // Example: getNetworkType() returning 13 gives class 3 and "4g", while a code missing from
        // the switch, such as 16, gives class 0 and "未知".
        String networkTypeName = "未知";
        switch(mobileClass) {
            case NETWORK_CLASS_WIFI:
                networkTypeName = "wifi";
                break;
            case NETWORK_CLASS_UNAVAILABLE:
                networkTypeName = "无";
                break;
            case NETWORK_CLASS_2_G:
                networkTypeName = "2g";
                break;
            case NETWORK_CLASS_3_G:
                networkTypeName = "3g";
                break;
            case NETWORK_CLASS_4_G:
                networkTypeName = "4g";
                break;
        }
        return networkTypeName;
    }

    /**
     * 获取当前网络
     *
     * @param context 上下文
     * @return NetworkInfo
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        // Fails fast with a message instead of letting getSystemService fail on null.
        if (context == null) {
            throw new NullPointerException("context不能为空");
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when no network is active; every caller here checks for that before using the
        // result.
        return cm.getActiveNetworkInfo();
    }

    public static void openSetting(Activity activity) {
        Intent intent;
        try {
            // If no activity handles the wireless settings action, startActivity throws and the
            // catch falls back to the general settings screen; an exception from that second start
            // is not caught.
            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            activity.startActivity(intent);
        } catch (Exception e) {
            intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            activity.startActivity(intent);
        }
    }

    /**
     * Groups radio types by generation: 2G codes return 1, 3G codes 2, LTE 3, the two sentinels
     * pass through unchanged, and anything else returns NETWORK_CLASS_UNKNOWN (0).
     */
    private static int getNetworkClassByType(int networkType) {
        switch (networkType) {
            case NETWORK_TYPE_WIFI:
                return NETWORK_CLASS_WIFI;
            case NETWORK_TYPE_UNAVAILABLE:
                return NETWORK_CLASS_UNAVAILABLE;
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                return NETWORK_CLASS_3_G;
            case NETWORK_TYPE_LTE:
                return NETWORK_CLASS_4_G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }
}
