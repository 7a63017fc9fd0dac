/*
 * Gathers the app's storage paths, asset font and page paths, a download address and cache names
 * as constants, plus two methods that build request URLs at call time. Every directory path is
 * built from ROOT_DIR, which is computed once when the class is first loaded.
 */
package me.priviza.youyouyun.constant;

import java.net.URLEncoder;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.ServerRequest;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.UIHelper;

public class FilesPath {

    /**
     * The constants below concatenate this value, and static fields initialize in textual order,
     * so ROOT_DIR must stay declared ahead of them.
     */
    public static final String ROOT_DIR =  FileUtils.getRootDir() + "/hangdian";

    public static final String PHOTO_DIR = ROOT_DIR + "/photo/";

    public static final String USER_DIR = ROOT_DIR + "/user/";

    public static final String GLIDE_TEMP_DIR = ROOT_DIR + "/glide_image_cache/";

    public static final String APK_PATH = ROOT_DIR +"/priviza-hangdian-release.apk";

    public static final String APP_NAME_FONTS = "fonts/unizoneFont2.ttf";

    public static final String ICONFONTS = "fonts/iconfonts.ttf";

    public static final String COUNTER_INCOME_PAYMENT_TTF = "fonts/counter_income_payment.ttf";


    public static final String MARKETING_HTML = "html/share_guide_page.html";

    public static final String RELEASE_APK_DOWNLOAD_URL = "https://downloads.vendor.example/app-release.apk";

    public static String getMpQrcodeRootpath() {
        return getMpQrcodeRootpath(false);
    }

    /**
     * Reads the current user on every call, so a user must be present in the model; only when
     * needLogin is true does the path also carry the user's id.
     */
    public static String getMpQrcodeRootpath(boolean needLogin) {
        UserModel.UserBean user = SKApplication.getUserModel().getUser();
        // The whole path, including any userId part, goes through URLEncoder, so its "/", "?", "="
        // and "&" are percent-encoded and stay inside the single path parameter; company 7 without
        // login gives home%2Fmall%2Findex%3Fcid%3D7.
        return ServerRequest.domain + ServerRequest.VERSION + "/weixin/app/qrcode/create"
                + "?appCode=hdyx"
                + "&path="
                + URLEncoder
                .encode("home/mall/index?cid="
                        + user.getCompanyId()
                        + (needLogin ? "&userId=" + user.getUserid() : ""));

    }



    /**
     * Fills %s with the running app's package name, so builds with different package ids get
     * different addresses.
     */
    public static String getYingYongBaoUrl(){
        return String.format("http://a.app.qq.com/o/simple.jsp?pkgname=%s",
                UIHelper.getApplicationContext().getPackageName());
    }

    /**
     * 缓存的okhttpclient
     */
    public static final String OKHTTP_CACHE = "sk_cache";

    public static final String USER_MODEL_CACHE = "userModel";
}
