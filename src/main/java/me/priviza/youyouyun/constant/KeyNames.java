/*
 * Holds string keys and names shared across the app: database and preferences names, broadcast
 * action strings, stored-login keys, scan-code prefixes and service keys. Only getRCIMKey has
 * logic, choosing one of two keys by the runtime test flag. Code that sends a broadcast and code
 * that listens for it must use the same constant here, since an action is matched on its exact
 * string.
 */
package me.priviza.youyouyun.constant;

import me.priviza.youyouyun.util.RuntimeEnvironmentUtils;

public class KeyNames {
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "sk.db";

    /**
     * SharedPreferences名称
     */
    public static final String SP_NAME = "sk_hangdian";

    /**
     * app code
     */
    public static final String APP_CODE =  "hdyx";

    public static final String CACHE_USER = "sk_user"; //缓存的用户信息

    /**
     * Each broadcast action value spells its own constant name, which keeps the strings distinct
     * while the names differ; renaming a constant without its value leaves the sent action string
     * as it was.
     */
    public static final String BROADCAST_NEWEST_BROADCAST ="BROADCAST_NEWEST_BROADCAST"; //最新播报

    public static final String BROADCAST_COUNTER_UPDATE = "BROADCAST_COUNTER_UPDATE"; //我的数字更新的广播

    public static final String BROADCAST_ME_USER = "BROADCAST_ME_USER";  //刷新我的页面的广播

    public static final String BROADCAST_NEW_ORDER = "BROADCAST_NEW_ORDER";  //刷新我的页面的订单页的广播

    public static final String BROADCAST_NEW_ADMIN_ORDER = "BROADCAST_NEW_ADMIN_ORDER";  //刷新我的页面的订单页的广播--平台

    public static final String BROADCAST_NEW_SECKILL = "BROADCAST_NEW_SECKILL";  //听到新的秒杀活动

    public static final String BROADCAST_NEW_GROUPBUY = "BROADCAST_NEW_GROUPBUY";  //听到新的团购活动

    public static final String BROADCAST_NEW_EVENT = "BROADCAST_NEW_EVENT"; //最新活动消息

    public static final String BROADCAST_NEW_COMPANY_MESSAGE = "BROADCAST_NEW_COMPANY_MESSAGE";

    public static final String BROADCAST_PAY_SUCCESS = "BROADCAST_PAY_SUCCESS"; //支付成功的消息

    public static final String BROADCAST_PROFILE_UPDATE = "BROADCAST_PROFILE_UPDATE"; //个人信息设置界面信息变更的广播

    public static final String BROADCAST_NO_CAMARC_PERMISSION = "BROADCAST_NO_CAMARC_PERMISSION"; //没有访问摄像头权限时发送的通知

    public static final String BROADCAST_PORTRAIT_UPDATE = "BROADCAST_PORTRAIT_UPDATE";


    public static final String BROADCAST_CLEAR_ORDER = "BROADCAST_CLEAR_ORDER"; //清除已有订单，并刷新订单页

    public static final String BROADCAST_COMMISSION_SHOW = "BROADCAST_COMMISSION_SHOW"; //收益隐藏或显示状态更新

    public static final String BROADCAST_MY_MISSION_REFRESH = "BROADCAST_MY_MISSION_REFRESH"; //业务渠道商我的已有任务更新

    public static final String BROADCAST_PARTNER_MISSION_REFRESH = "BROADCAST_PARTNER_MISSION_REFRESH"; //您的任务（我的任务）列表更新

    public static final String BROADCAST_PRODUCT_ADD_REMOVE = "BROADCAST_PRODUCT_ADD_REMOVE";// 加入或移除商品

    public static final String BROADCAST_RECEIVE_CUSTOMER_MESSAGE = "BROADCAST_RECEIVE_CUSTOMER_MESSAGE";

    public static final String BROADCAST_RECEIVE_PARTNER_MESSAGE = "BROADCAST_RECEIVE_PARTNER_MESSAGE";

    public static final String BROADCAST_REFRESH_MESSAGE = "BROADCAST_REFRESH_MESSAGE";

    public static final String BROADCAST_WEBVIEW_RELOAD = "BROADCAST_WEBVIEW_RELOAD";

    // 登录页面
    // 上一次登录的手机号
    public static final String Login_Phone = "phone";
    // 上一次登录的密码
    public static final String Login_Password = "password";
    // 上一次登录的AccessToken
    public static final String Login_AccessToken = "access_token";
    // 上一次更新的AccessToken的时间
    public static final String Login_AccessToken_last_Update = "access_token_date";
    // 上一次登陆的RefreshToken
    public static final String Login_RefreshToken = "refresh_token";
    // 上一次更新的RefreshToken的时间
    public static final String Login_RefreshToken_last_Update = "refresh_token_date";

    // 设置页面
    // 体验新功能？标志
    public static final String Runtime_Test = "Runtime_Test";
    // 最新的登录账号列表
    public static final String Login_Account_List = "Login_Account_List";

    /**
     * These keys have no prefix, so they share one namespace with the login keys above wherever
     * both are stored together; two equal values would read and write the same entry.
     */
    public static final String Last_Open_Page = "Last_Open_Page";

    public static final String Last_Login_Background = "Last_Login_Background";

    public static final String Last_Product_List_Style = "Last_Product_List_Style";

    public static final String Video_Last_Open_Time = "Video_Last_Open_Time";


    public static final String Commission_Status = "Commission_Status";

    public static final String Newest_Product_List = "Newest_Product_List";

    //活动二维码前缀
    public static final String QRCODE_EVENT = "SK-REGISTRATION_EVENT:";
    //个人二维码前缀
    public static final String QRCODE_PERSONAL = "SK-PROFILE:";


    public static final String HANGDIAN_PINGXX_KEY = "YOUR_PINGXX_APP_ID";

    public static final String RESULT_COMPANY_ID = "RESULT_COMPANY_ID"; //从登录选择机构界面获取机构id

    public static final String Share_To_WxMP = "Share_To_WxMP";  //分享给微信好友 或微信小程序

    //登录页面上次打开版本name缓存
    public static final String Login_Last_Open_Version = "last_open_version";

    /**
     * Returns the test key when RuntimeEnvironmentUtils.isTest is true and the production key
     * otherwise; the flag is read on each call, so the result follows its current value rather
     * than its value at class load.
     */
    public static String getRCIMKey() {

        String api;
        if (RuntimeEnvironmentUtils.isTest) {

            api = "YOUR_RCIM_TEST_APP_KEY";
        } else {
            api = "YOUR_RCIM_APP_KEY";
        }

        return api;


    }
}
