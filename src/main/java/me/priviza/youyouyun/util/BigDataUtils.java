/*
 * Reports usage events for the signed-in user to a remote REST classes endpoint: a per-day last
 * sign-in record, each opened screen and each opened URL. Each public entry point first calls
 * submitable(), which reads the test flag set by setEnvironment and refreshes the cached userInfo
 * and userId from SKApplication. It then builds a Body, which getData sends as URL query
 * parameters and addData or upData send as JSON through post or put. Every request uses one lazily
 * built OkHttpClient and is enqueued from a new thread, and SimpleCallback turns the reply into a
 * JSONObject.
 */
package me.priviza.youyouyun.util;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.forgetpwd.ForgetPasswordActivity;
import me.priviza.youyouyun.module.launch.LaunchActivity;
import me.priviza.youyouyun.module.newVersion.NewVersionActivity;
import me.priviza.youyouyun.module.register.RegisterActivity;
import me.priviza.youyouyun.module.wechatlogin.WechatLoginActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 大数据的工具类
 */
public class BigDataUtils {

    /**
     * Each LeanCloudClass className, or className plus "/" plus objectId for updates, is appended
     * directly to this base.
     */
    private static final String BASE_URL = "https://leancloud.cn/1.1/classes/";
    private static final String ID = "YOUR_APP_ID";
    private static final String KEY = "YOUR_APP_KEY";
    /**
     * requestBuilder adds ID and KEY under these two header names to every request.
     */
    private static final String HEADER_ID = "x-avoscloud-application-id";
    private static final String HEADER_KEY = "x-avoscloud-application-key";

    /**
     * When true, submitable() returns false, so no event is sent.
     */
    private static boolean isTest = false;

    private static OkHttpClient httpClient;

    /**
     * Each userId() call overwrites both fields. getDefaultBody reads userInfo, so it relies on an
     * earlier userId() call, which submitable() provides.
     */
    private static UserModel.UserBean userInfo;
    private static String userId;


    /**
     * 最后登录时间
     */
    public static void lastSignIn() {
        // lastDay is the yyyy-MM-dd form of this same instant, so the lastTime written below
        // always falls on lastDay.
        final long time = time();
        final String lastDay = dateFormat(time, TimeFormat.YearMonthDay);
        if (!submitable()) {
            return;
        }
        // Body.create also puts appCode and device into this filter, so it matches this user's
        // record for today from this app and platform only.
        Body where = getUserIdBody().add("lastDay", lastDay);
        LeanCloudClass lcc = LeanCloudClass.LastSignIn;
        // A query is followed by a write: if today's record exists, only its lastTime is updated,
        // otherwise a full record is created. For example, two sign-ins on one day create the
        // record on the first and only refresh lastTime on the second.
        getData(lcc,
                Body.create()
                        .add("where", where)
                        .add("order", "-updatedAt"),
                new SimpleCallback() {
                    @Override
                    void onResult(boolean success, JSONObject response) {
                        // If the query fails, nothing is written for this sign-in.
                        if (success) {
                            createOrUpdate(response,
                                    getDefaultBody().add("lastDay", lastDay).add("lastTime", time),
                                    getDefaultBody().add("lastTime", time)
                            );
                        }
                    }
                });
    }

    /**
     * 打开页面
     *
     * @param clazz class
     */
    public static void openPage(Class clazz) {
        // Nothing is reported for a null class or for these five screens, and nothing is sent when
        // submitable() is false.
        if (clazz == null
                || clazz == LaunchActivity.class
                || clazz == NewVersionActivity.class
                || clazz == ForgetPasswordActivity.class
                || clazz == RegisterActivity.class
                || clazz == WechatLoginActivity.class
                || !submitable()) {
            return;
        }

        LeanCloudClass lcc = LeanCloudClass.OpenPage;
        // Only the fully qualified class name is recorded, together with userId, appCode and
        // device.
        Body body = getUserIdBody().add("ClassName", clazz.getName());
        addData(lcc, body, null);
    }

    /**
     * 打开链接
     *
     * @param url url
     */
    public static void openUrl(String url) {
        // Null or empty URLs are dropped.
        if (!submitable() || TextUtils.isEmpty(url)) {
            return;
        }

        LeanCloudClass lcc = LeanCloudClass.OpenUrl;
        Body body = getUserIdBody().add("Url", url);
        addData(lcc, body, null);
    }

    /**
     * Adds phone, name, company name and company id from the cached userInfo to the userId body.
     * lastSignIn uses it for both branches, but the update body adds only lastTime on top of it.
     */
    private static Body getDefaultBody() {
        return getUserIdBody()
                .add("phone", userInfo.getPhone())
                .add("name", userInfo.getName())
                .add("companyName", userInfo.getCompanyName())
                .add("companyId", userInfo.getCompanyId());
    }

    private static Body getUserIdBody() {
        return Body.create().add("userId", userId);
    }

    /**
     * Only the first element of results is used, which with the "-updatedAt" order is the most
     * recently updated match; any other matches are left untouched. It always writes to
     * LastSignIn, whatever class was queried.
     */
    private static void createOrUpdate(JSONObject response, Body add, Body update) {
        JSONArray results = response != null ? response.getJSONArray("results") : null;
        if (results != null && !results.isEmpty()) {
            JSONObject jsonObject = results.getJSONObject(0);
            upData(LeanCloudClass.LastSignIn, jsonObject.getString("objectId"), update, null);
        } else {
            addData(LeanCloudClass.LastSignIn, add, null);
        }
    }

    private static boolean submitable() {
        // Test mode is checked first, so in test mode userId() is not called and the cached user
        // fields are not refreshed.
        return !isTest() && checkUserId();
    }

    private static boolean checkUserId() {
        return !TextUtils.isEmpty(userId());
    }

    private static boolean isTest() {
        return isTest;
    }

    public static void setEnvironment(boolean isTesting) {
        isTest = isTesting;
    }

    /**
     * Public so callers can read the current id; it returns null when there is no user or the user
     * id is empty.
     */
    public static String userId() {
        UserModel user = SKApplication.getUserModel();
        // The assignments inside the condition refresh the cached userInfo and userId on every
        // call. When the user is missing, userId is cleared.
        if (user == null || (userInfo = user.getUser()) == null || TextUtils.isEmpty(userId = userInfo.getUserid())) {
            userId = null;
            System.out.println("chan=>user is null");
        }
        return userId;
    }

    /**
     * 添加数据
     *
     * @param lcc      ClassName
     * @param body     数据
     * @param callback 回调
     */
    private static void addData(LeanCloudClass lcc, Body body, Callback callback) {
        post(lcc.className, body, callback);
    }

    /**
     * 更新数据
     *
     * @param lcc      ClassName
     * @param id       id
     * @param body     数据
     * @param callback 回调
     */
    private static void upData(LeanCloudClass lcc, String id, Body body, Callback callback) {
        // The object id becomes the last path segment; for example, LastSignIn with id abc targets
        // lastSignIn/abc under BASE_URL.
        put(lcc.className + "/" + id, body, callback);
    }

    /**
     * 获取数据
     *
     * @param lcc      ClassName
     * @param body     数据
     * @param callback 回调
     */
    public static void getData(LeanCloudClass lcc, Body body, Callback callback) {
        get(lcc.className, body, callback);
    }

    /**
     * Logs the target URL to standard output before sending.
     */
    private static void post(String className, Body bodyArg, Callback callback) {
        System.out.println("chan=>post url " + url(className));
        Request request = requestBuilder(url(className))
                .post(requestBody(bodyArg))
                .build();
        call(request, callback);
    }

    private static void put(String className, Body body, Callback callback) {
        System.out.println("chan=>put url " + url(className));
        Request request = requestBuilder(url(className))
                .put(requestBody(body))
                .build();
        call(request, callback);
    }

    /**
     * GET sends the body as query parameters and, unlike post and put, adds no deviceInfo.
     */
    private static void get(String className, Body body, Callback callback) {
        System.out.println("chan=>get url " + url(className) + "?" + body.params());
        Request request = requestBuilder(url(className) + "?" + body.params())
                .get().build();
        call(request, callback);
    }

    private static String url(String className) {
        return BASE_URL + className;
    }

    private static RequestBody requestBody(Body body) {
        // This mutates the caller's Body, so after post or put it also contains deviceInfo.
        body.add("deviceInfo", getDeviceInfo());
        return RequestBody.create(MediaType.parse("application/json"), body.json());
    }

    private static Request.Builder requestBuilder(String url) {
        return new Request.Builder().url(url)
                .addHeader(HEADER_ID, ID)
                .addHeader(HEADER_KEY, KEY);
    }

    /**
     * The request is enqueued from a fresh thread, and OkHttp then runs it on its own dispatcher.
     * A null callback is replaced by an empty SimpleCallback, so the response body is still read.
     */
    private static void call(final Request mRequest, final Callback mCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                httpClient().newCall(mRequest).enqueue(mCallback == null ? SimpleCallback.empty() :
                        mCallback);
            }
        }).start();
    }

    /**
     * Double-checked creation: the first call builds one client with a 60 second connect timeout,
     * and every later request reuses it.
     */
    private static OkHttpClient httpClient() {
        if (httpClient == null) {
            synchronized (BigDataUtils.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();
                }
            }
        }
        return httpClient;
    }

    private static long time() {
        return System.currentTimeMillis();
    }

    private static String dateFormat(long time, TimeFormat timeFormat) {
        // Creates a new formatter on each call, using the device's default locale and time zone.
        return new SimpleDateFormat(timeFormat.string, Locale.getDefault()).format(time);
    }

    private static String getDeviceInfo() {
        // Round-trips the environment info through JSON to get a mutable JSONObject, then nests
        // model, SDK level and release under its own deviceInfo key. The result is returned as
        // text, so requests carry deviceInfo as a JSON-encoded string value.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(RuntimeEnvironmentUtils.getDeviceInfo()));
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("versionSdk", Build.VERSION.SDK_INT);
        deviceInfo.put("versionRelease", Build.VERSION.RELEASE);
        jsonObject.put("deviceInfo", deviceInfo);
        return jsonObject.toJSONString();
    }

    /**
     * A HashMap with a fluent add: json() serializes it as a request body, and params() turns it
     * into a query string.
     */
    private static class Body extends HashMap<String, Object> {
        static Body create() {
            Body body = new Body();

            // Every body, including nested where filters, carries these two fields.
            body.add("appCode", "hdyx");
            body.add("device", "Android");

            return body;
        }

        Body add(String key, Object value) {
            put(key, value);
            return this;
        }

        String json() {
            return JSON.toJSONString(this);
        }

        /**
         * Builds key=value pairs joined by "&". Map values, such as a nested where Body, are
         * JSON-serialized before URL-encoding; other values are converted by string concatenation,
         * so null becomes "null". Key order follows HashMap iteration and is not fixed. Example:
         * {order=-updatedAt} gives "order=-updatedAt".
         */
        String params() {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<String> iterator = keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object o = get(key);
                String value;
                try {
                    value = URLEncoder.encode(o instanceof Map ? JSON.toJSONString(o) : (o + ""), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // If UTF-8 encoding is unavailable, the unencoded text is used.
                    value = o + "";
                }
                stringBuilder.append(key).append("=").append(value).append("&");
            }

            // Drops the trailing "&"; an empty map yields an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            return stringBuilder.toString();
        }
    }

    private enum TimeFormat {
        YearMonthDay("yyyy-MM-dd"),
        YearMonthDayHourMinuteSecond("yyyy-MM-dd HH:mm:ss");

        String string;

        TimeFormat(String string) {
            this.string = string;
        }
    }

    private static abstract class SimpleCallback implements Callback {
        /**
         * This one shared object is passed with every failure result, so onResult never receives
         * null.
         */
        private static final JSONObject EMPTY_OBJECT = JSON.parseObject("{}");

        static SimpleCallback empty() {
            return new SimpleCallback() {
                @Override
                void onResult(boolean success, JSONObject response) {
                }
            };
        }

        abstract void onResult(boolean success, JSONObject response);

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // Connection failures, timeouts and cancellations all arrive here and are reported as
            // success=false.
            onResult(false, EMPTY_OBJECT);
            e.printStackTrace();
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // Any non-empty body counts as success, including HTTP error responses, because the
            // status code is never checked. A body that is not valid JSON is reported as a
            // failure.
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // string() reads the whole body and closes it.
                String string = responseBody.string();
                if (!TextUtils.isEmpty(string)) {
                    JSONObject json;
                    try {
                        json = JSON.parseObject(string);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        onResult(false, EMPTY_OBJECT);
                        return;
                    }
                    onResult(true, json);
                    return;
                }
            }
            onResult(false, EMPTY_OBJECT);
        }
    }

    /**
     * className is the remote class name used as the URL path segment.
     */
    enum LeanCloudClass {
        LastSignIn("lastSignIn", "每天最后登录时间"),
        OpenPage("openPage", "打开的界面"),
        OpenUrl("openUrl", "打开的链接");

        String className;
        String classDescription;

        LeanCloudClass(String className, String classDescription) {
            this.className = className;
            this.classDescription = classDescription;
        }
    }
}
