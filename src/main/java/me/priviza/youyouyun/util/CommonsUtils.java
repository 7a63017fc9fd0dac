/*
 * Static helpers shared across the app, mostly building Intents with fixed extra keys and starting
 * screens: web pages, order detail, payment, logistics, QR codes and login. Web navigation funnels
 * through toWeb, which appends the commission flag read from SPUtils and then starts
 * WebCompatibilityActivity through tryToStart. Other helpers read a field by reflection, format
 * dates through a formatter cache, save images to the gallery, report cleared push IDs to the
 * server, check whether the app is in the background and record the last opened page in SPUtils.
 * The only shared mutable state is the date formatter cache and the single login dialog reference.
 */
package me.priviza.youyouyun.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.push.Push;
import me.priviza.youyouyun.api.push.PushParams;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;
import me.priviza.youyouyun.module.customerdetail.CustomerDetailActivity;
import me.priviza.youyouyun.module.launch.LaunchActivity;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.newVersion.NewVersionActivity;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.module.orderlogistics.OrderLogisticsActivity;
import me.priviza.youyouyun.module.paymentmethod.PaymentMethodActivity;
import me.priviza.youyouyun.module.personalqrcode.PersonalQrcodeActivity;
import me.priviza.youyouyun.module.profilemodify.ProfileModifyActivity;
import me.priviza.youyouyun.module.qrcode.CaptureActivity;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

@SuppressWarnings("WeakerAccess")
public class CommonsUtils {

    /**
     * Cache of formatters keyed by pattern string, created lazily by dateFormat on first use.
     * Entries are never removed, so each distinct pattern passed in keeps one formatter for the
     * life of the process.
     */
    private static HashMap<String, SimpleDateFormat> simpleDateFormatHashMap;

    /**
     * 获取字段值
     *
     * @param obj       对象
     * @param fieldName 字段名
     * @return 取出来的值
     */
    public static Object getFieldObject(Object obj, String fieldName) {
        // getDeclaredField only finds fields declared directly on the object's runtime class, not
        // inherited ones. A missing field, a null obj or an access failure is printed and turns
        // into a null result.
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取返回值里的状态值
     *
     * @param t 实体
     * @return 状态值
     */
    public static int getResponseStatus(Object t) {
        // Reads the status field of a response object by reflection and unboxes it to int. The
        // field must be declared on the runtime class itself and must hold an Integer.
        return (Integer) getFieldObject(t, "status");
    }

    /**
     * 跳转到商品页
     *
     * @param context     上下文
     * @param shopId      店铺id
     * @param productId   商品id
     * @param isHide      是否隐藏
     * @param fromShareId 分享ID
     */
    public static void toProduct(Context context, String shopId, String productId, boolean isHide, String
            fromShareId) {
        // Parameters are appended with & here and again in toWeb, which only fits a base URL that
        // already has a query string.
        String url = HtmlUrlUtils.getURL_Product_Detail(shopId, productId, fromShareId, isHide);
        url += "&mobile=1";
        // toWeb is called with isHide false, so the isHide argument only shapes the URL and never
        // sets KEY_WEB_HIDE_OPTIONS.
        toWeb(context, url);
    }

    /**
     * 从任务进商品页
     *
     * @param context   上下文
     * @param shopId    店铺id
     * @param productId 商品id
     * @param privId    特权码
     * @param missionId 任务id
     */
    public static void missionToProduct(Context context, String shopId, String productId, String privId,
                                        String missionId) {
        boolean isHide = false;
        // The privilege code goes in the argument position that toProduct uses for the share ID.
        String url = HtmlUrlUtils.getURL_Product_Detail(shopId, productId, privId, isHide);
        // Parameter order is missionId, then mobile, then the commission flag added in toWeb. For
        // example, mission M1 with commission off ends in
        // "&missionId=M1&mobile=1&isHideCommission=1".
        url += "&missionId=" + missionId;
        url += "&mobile=1";
        toWeb(context, url);
    }

    /**
     * 从店铺进入商品页面
     *
     * @param context     上下文
     * @param shopId      店铺id
     * @param productId   商品id
     * @param fromShareId 分享id
     * @param counterId   专柜id
     * @param counterName 专柜名称
     */
    public static void fromCountertoProduct(Context context, String shopId, String productId, String fromShareId,
                                            String counterId, String counterName) {
        boolean isHide = false;
        String url = HtmlUrlUtils.getURL_Product_Detail(shopId, productId, fromShareId, isHide);
        url += "&mobile=1";

        // This repeats toWeb's commission step because this path builds its own intent to carry
        // the counter extras. A stored false or a missing value gives isHideCommission=1; a stored
        // true gives 0.
        boolean is_ShowCommission = (boolean) SPUtils.get("Commission_Status", false);
        url += "&isHideCommission=" + String.valueOf(!is_ShowCommission ? "1" : "0");

        Intent intent = new Intent(context, WebCompatibilityActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_COUNTER_ID", counterId);
        intent.putExtra("KEY_COUNTER_NAME", counterName);
        // The hide-options flag is always false on this path.
        intent.putExtra("KEY_WEB_HIDE_OPTIONS", isHide);
        tryToStart(context, intent);
    }

    /**
     * 跳转网页
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void toWeb(Context context, String url) {
        toWeb(context, url, false);
    }

    /**
     * Starts the intent once. If that throws, for example when starting an activity from a
     * non-Activity context without FLAG_ACTIVITY_NEW_TASK, it retries once with that flag added. A
     * second failure is only printed, so callers never see an exception.
     */
    private static void tryToStart(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                //Non-Activity context解决
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 跳转网页,带是否隐藏选项
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void toWeb(Context context, String url, boolean isHide) {

        // Commission_Status defaults to false, so when nothing is stored the page is told to hide
        // commission. For example, "...?a=1" becomes "...?a=1&isHideCommission=1".
        boolean is_ShowCommission = (boolean) SPUtils.get("Commission_Status", false);
        url += "&isHideCommission=" + String.valueOf(!is_ShowCommission ? "1" : "0");

        // The URL and the hide flag are passed as the KEY_WEB_URL and KEY_WEB_HIDE_OPTIONS extras.
        Intent intent = new Intent(context, WebCompatibilityActivity.class);
        intent.putExtra("KEY_WEB_URL", url);
        intent.putExtra("KEY_WEB_HIDE_OPTIONS", isHide);
        tryToStart(context, intent);
    }

    /**
     * 跳转
     *
     * @param fragment Fragment
     * @param to       目标Activity
     */
    public static void to(Fragment fragment, Class to) {
        // Unlike tryToStart, the to overloads make a single attempt with no NEW_TASK retry. Any
        // failure is printed and swallowed, so the caller cannot tell whether the screen opened.
        try {
            Intent intent = new Intent(fragment.getActivity(), to);
            fragment.startActivity(intent);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * 跳转并回调
     *
     * @param fragment      Fragment
     * @param to            目标Activity
     * @param requestCode   请求码
     */
    public static void to(Fragment fragment, Class to, int requestCode) {
        try {
            Intent intent = new Intent(fragment.getActivity(), to);
            // Calling startActivityForResult on the fragment sends the result to this fragment's
            // onActivityResult along with the requestCode.
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * 跳转
     *
     * @param context 上下文
     * @param to      目标Activity
     */
    public static void to(Context context, Class to) {
        try {
            Intent intent = new Intent(context, to);
            context.startActivity(intent);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * The File object itself goes into the KEY_VIDEO_PATH extra as a Serializable, so the
     * receiving screen reads a File, not a path string.
     */
    public static void to(Context context, Class to, File file) {
        try {
            Intent intent = new Intent(context, to);
            intent.putExtra("KEY_VIDEO_PATH", file);
            context.startActivity(intent);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 跳转并回调
     *
     * @param activity      Activity
     * @param to            目标Activity
     * @param requestCode   请求码
     */
    public static void to(Activity activity, Class to, int requestCode) {

        try {
            Intent intent = new Intent(activity, to);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * 获取等待对话框
     *
     * @param context 上下文
     * @return Dialog
     */
    public static MaterialDialog getDefaultLoadingDialog(Context context) {
        // Builds an indeterminate progress dialog (progress true, max 0) that the user cannot
        // cancel, so the caller must dismiss it. The dialog is built but not shown.
        return new MaterialDialog.Builder(context)
                .content("请耐心等待")
                .cancelable(false)
                .progress(true, 0)
                .build();
    }


    /**
     * 跳转个人资料类
     *
     * @param context 上下文
     * @param userId  用户id
     */
    public static void toPersonal(Context context, String userId, boolean isDisplay) {
        try {
            Intent intent = new Intent(context, ProfileModifyActivity.class);
            intent.putExtra("userId", userId);
            // The isDisplay argument is stored under the extra key isEdit.
            intent.putExtra("isEdit", isDisplay);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送本地动态action
     *
     * @param context 上下文
     * @param action  动作
     */
    public static void sendBroadCast(Context context, String action) {
        // The intent carries only the action and goes through LocalBroadcastManager, so only
        // receivers registered with the local manager in this process get it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        try {
            Intent intent = new Intent();
            intent.setAction(action);
            localBroadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 跳转二维码扫描
     *
     * @param activity Activity
     */
    public static void toQrcodeScanner(Activity activity) {
        // Activity is a Context, so this resolves to the plain to(Context, Class) overload: no
        // request code and no result is returned.
        to(activity, CaptureActivity.class);
    }

    /**
     * 跳转二维码扫描
     *
     * @param fragment Fragment
     */
    public static void toQrcodeScanner(Fragment fragment) {
        // Resolves to to(Fragment, Class), so the scanner starts without a request code.
        to(fragment, CaptureActivity.class);
    }


    /**
     * 跳转订单详情
     *
     * @param context  上下文
     * @param orderSn 订单号
     */
    public static void toOrderDetail(Context context, String orderSn) {
        try {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            // The receiving screen reads the order number from KEY_ORDER_SN; the Fragment overload
            // uses the same key.
            intent.putExtra("KEY_ORDER_SN", orderSn);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转订单详情
     *
     * @param fragment  Fragment
     * @param orderSn 订单号
     */
    public static void toOrderDetail(Fragment fragment, String orderSn) {
        try {
            Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
            intent.putExtra("KEY_ORDER_SN", orderSn);
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请合伙人
     *
     * @param context 上下文
     */
    public static void invitePartners(Context context) {
        // Shares the invite page as a web-type share and passes the current user's portrait from
        // SKApplication, so a user model must already be loaded.
        ShareUtil.Companion.getInstance().shareMain(context, ShareUtil.Companion.getTYPE_WEB(),
                                                    "加入示例商城，带你赚钱带你飞", "加入我的团队，分享电信商品，轻松赚取丰厚佣金",
                                                    HtmlUrlUtils.getURL_InvitePartners(),
                                                    SKApplication.getUserModel().getUser().getPortrait(), null, null
                                                   );
    }

    /**
     * 获取暗色popupwindow
     *
     * @param context  上下文
     * @param listener 监听事件
     * @return 选项列表
     */
    public static RecyclerView getDarkRecycler(Context context, CommonAdapter.OnItemClickListener listener) {

        // The FrameLayout wrapper exists so the x10 margin on every side takes effect. The method
        // returns the inner RecyclerView already attached to that wrapper, so callers reach the
        // wrapper through getParent.
        FrameLayout contentView = new FrameLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                                                                                            .WRAP_CONTENT,
                                                                                    ViewGroup.LayoutParams
                                                                                            .WRAP_CONTENT
        );
        int x10 = context.getResources().getDimensionPixelSize(R.dimen.x10);
        contentLayoutParams.setMargins(x10, x10, x10, x10);
        recyclerView.setLayoutParams(contentLayoutParams);
        contentView.addView(recyclerView);
        PopupwindowAdapter adapter = new PopupwindowAdapter();
        // The adapter starts with an empty list; callers add the options later. Clicks report the
        // item position to the listener.
        adapter.setData(new ArrayList<String>());
        adapter.setOnItemClickListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * 退出并清空栈,跳转到登录
     *
     * @param context 当前上下文
     */
    public static void toLoginAndClear(Context context) {

        // Runs only when the top activity on the TaskManager stack is not the login, launch or
        // new-version screen. Names are compared case-insensitively using the class name relative
        // to the package. This keeps the login flow from being started again while one of those
        // screens is on top.
        TaskManager taskManager = TaskManager.getInstance();
        Stack<Activity> lastStack = taskManager.getStack();
        if (lastStack != null && lastStack.size() > 0 && lastStack.lastElement() != null
                && !"module.login.LoginActivity".equalsIgnoreCase(lastStack.lastElement().getLocalClassName())
                && !"module.launch.LaunchActivity".equalsIgnoreCase(lastStack.lastElement().getLocalClassName())
                && !"module.newVersion.NewVersionActivity".equalsIgnoreCase(lastStack.lastElement().getLocalClassName())) {
            // The saved password is removed before the login screen opens.
            SPUtils.remove("password");
            Intent intent = new Intent(context, LoginActivity.class);
            // CLEAR_TOP removes any activities above an existing LoginActivity in the task. The
            // fallback adds NEW_TASK for non-Activity contexts, but unlike tryToStart a second
            // failure is passed on to the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                //Non-Activity context解决
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // After login is started, the launch, new-version and main screens are closed through
            // TaskManager, so they are gone from the stack behind login.
            taskManager.close(LaunchActivity.class);
            taskManager.close(NewVersionActivity.class);
            taskManager.close(MainActivity.class);
        }
    }

    /**
     * 跳转支付方式选择
     *
     * @param fragment       Fragment
     * @param paymentSn      支付号
     * @param supportWechat  是否支持微信
     */
    public static void toPay(Fragment fragment, String paymentSn, boolean supportWechat, String isPaySupport) {
        Intent intent = new Intent(fragment.getContext(), PaymentMethodActivity.class);
        // The "wx" method is preset only when supportWechat is true; otherwise no
        // KEY_PAYMENT_METHOD extra is added. isPaySupport is forwarded as given under
        // KEY_PAYSUPPORT.
        if (supportWechat) {
            intent.putExtra("KEY_PAYMENT_METHOD", "wx");
        }
        intent.putExtra("KEY_PAYMENT_SN", paymentSn);
        intent.putExtra("KEY_PAYSUPPORT", isPaySupport);
        // The result returns to this fragment under REQUEST_CODE_PAYMENT_METHOD, the same code
        // every toPay overload uses.
        fragment.startActivityForResult(intent, PaymentMethodActivity.REQUEST_CODE_PAYMENT_METHOD);
    }

    public static void toPay(Activity activity, String paymentSn, boolean supportWechat) {
        // This Activity overload sends no KEY_PAYSUPPORT extra.
        Intent intent = new Intent(activity, PaymentMethodActivity.class);
        if (supportWechat) {
            intent.putExtra("KEY_PAYMENT_METHOD", "wx");
        }
        intent.putExtra("KEY_PAYMENT_SN", paymentSn);
        activity.startActivityForResult(intent, PaymentMethodActivity.REQUEST_CODE_PAYMENT_METHOD);
    }


    /**
     * 跳转支付方式选择
     *
     * @param fragment           Fragment
     * @param paymentSn          支付号
     * @param defaultPaymentWay 默认支付方式
     */
    public static void toPay(Fragment fragment, String paymentSn, String defaultPaymentWay) {
        Intent intent = new Intent(fragment.getContext(), PaymentMethodActivity.class);
        // defaultPaymentWay is passed through unchecked, so the payment screen receives whatever
        // string the caller gives.
        intent.putExtra("KEY_PAYMENT_METHOD", defaultPaymentWay);
        intent.putExtra("KEY_PAYMENT_SN", paymentSn);
        fragment.startActivityForResult(intent, PaymentMethodActivity.REQUEST_CODE_PAYMENT_METHOD);
    }


    /**
     * 跳转物流详情
     *
     * @param fragment        Fragment
     * @param logisticsSn    物流编号
     */
    public static void toLogistics(Fragment fragment, String logisticsSn) {
        Intent intent = new Intent(fragment.getContext(), OrderLogisticsActivity.class);
        intent.putExtra("KEY_LOGISTICS_SN", logisticsSn);
        fragment.startActivity(intent);
    }

    /**
     * 跳转个人二维码
     *
     * @param fragment         Fragment
     * @param qrcodeId        二维码id
     * @param qrcodeName      二维码名称
     * @param qrcodePortrait 二维码头像地址
     */
    public static void toPersonalQrcode(Fragment fragment, String qrcodeId, String qrcodeName, String qrcodePortrait) {
        Intent intent = new Intent(fragment.getContext(), PersonalQrcodeActivity.class);
        intent.putExtra("KEY_QRCODE_ID", qrcodeId);
        intent.putExtra("KEY_QRCODE_NAME", qrcodeName);
        intent.putExtra("KEY_QRCODE_PORTRAIT", qrcodePortrait);
        fragment.startActivity(intent);
    }


    /**
     * Holds the single login-prompt dialog, so a repeat call replaces it instead of stacking a
     * second one.
     */
    private static MaterialDialog toLoginDialog;

    /**
     * synchronized on the class, so concurrent callers cannot both replace toLoginDialog at the
     * same time. Any existing dialog is dismissed and cleared before a new one is built.
     */
    synchronized public static void showToLoginDialog(final Context context) {
        if (toLoginDialog != null) {
            toLoginDialog.dismiss();
            toLoginDialog.cancel();
            toLoginDialog = null;
        }
        // The dialog is attached to SKApplication's current activity, not the passed context, and
        // nothing is shown when there is none. Confirming still calls toLoginAndClear with the
        // passed context.
        Activity currentActivity = SKApplication.getCurrentActivity();
        if (currentActivity != null) {
            toLoginDialog = new MaterialDialog.Builder(currentActivity).title(R.string.prompt)
                    .content("您的账号在别的设备中登录，若非本人操作，请及时更改登录密码。")
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            toLoginAndClear(context);
                        }
                    }).show();

        }
    }


    /**
     * Formats epoch milliseconds with the cached formatter for this pattern in the default locale.
     * For example, pattern "HH:mm" with 3600000 gives "01:00" in a UTC time zone.
     */
    public static String dateFormat(String format, long date) {
        if (simpleDateFormatHashMap == null) {
            simpleDateFormatHashMap = new HashMap<>();
        }
        SimpleDateFormat simpleDateFormat = simpleDateFormatHashMap.get(format);
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            simpleDateFormatHashMap.put(format, simpleDateFormat);
        }
        return simpleDateFormat.format(date);
    }

    /**
     * 保存到相册
     *
     * @param context   上下文
     * @param jpegImage 图片文件
     */
    public static void saveToAlbum(Context context, File jpegImage) {
        // insertImage copies the file into the MediaStore images collection, using the file name
        // as the title. A missing file is only printed, and the media scan broadcast below is
        // still sent either way.
        try {
            // 把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(), jpegImage.getAbsolutePath(),
                                                jpegImage.getName(), null
                                               );
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jpegImage)));
    }

    /**
     * 清除推送消息
     *
     * @param id 单个推送ID
     */
    public static void clearPushMessage(Long id) {
        // A null ID is ignored; otherwise it is wrapped in a one-element list and sent through the
        // List overload.
        if (id != null) {
            List<Long> ids = new ArrayList<>();
            ids.add(id);
            clearPushMessage(ids);
        }
    }

    /**
     * 清除推送消息
     *
     * @param ids 推送ID集合
     */
    public static void clearPushMessage(HashSet<Long> ids) {
        // Copies the set into a list; the set has already removed duplicate IDs. An empty set
        // sends no request.
        if (!ids.isEmpty()) {
            List<Long> list = new ArrayList<>();
            list.addAll(ids);
            clearPushMessage(list);
        }
    }

    /**
     * 清除推送消息
     *
     * @param ids 推送ID列表
     */
    public static void clearPushMessage(List<Long> ids) {

        // Posts the IDs to the push feedback endpoint, with the work on an IO thread and results
        // delivered on the main thread. Both callbacks are empty, so success and failure are
        // ignored and callers get no confirmation. This overload sends even an empty list.
        NetManager.create(Push.class)
                .feedback(PushParams.createFeedBack(ids))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<CommonModel>(false, false) {
                    @Override
                    protected void _onNext(CommonModel commonModel) {

                    }

                    @Override
                    protected void _onError() {

                    }
                });

    }

    public static boolean isBackground(Context context) {
        if (context == null) {
            Process.killProcess(Process.myPid());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks up this app's own process entry by package name. The app counts as in the
        // background when that entry's importance is anything other than IMPORTANCE_FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null && !appProcesses.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    Log.i(context.getPackageName(), "此appimportace =" + appProcess.importance +
                            ",context.getClass().getName()=" + context.getClass().getName());
                    if (appProcess.importance !=
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                        return true;
                    } else {
                        Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                        return false;
                    }
                }
            }
        }
        // A null or empty process list, or no matching entry, gives false, so the app is treated
        // as in the foreground.
        return false;
    }

    /**
     * 保存最后的打开页面和数据
     */
    public static void savePageAndData(Activity activity, HashMap<String,?> map) {
        // Stores the activity's fully qualified class name under Last_Open_Page. The map,
        // serialized with fastjson, is stored under a key equal to that class name, so each
        // activity class keeps at most one saved data entry.
        String name = activity.getClass().getName();
        SPUtils.save("Last_Open_Page", name);
        SPUtils.save(name, JSON.toJSONString(map));
    }

    /**
     * 清除记录的页面和数据
     */
    public static void clearPageAndData() {
        // Only the page pointer is removed; the JSON stored under the class-name key stays in
        // SPUtils.
        SPUtils.remove("Last_Open_Page");
    }

    /**
     * 判断能否打开页面
     *
     * @param aClass 要打开的页面
     * @param data   要打开页面需要的数据
     * @return true可以打开
     */
    public static boolean canOpen(Class aClass, HashMap<String,Object> data) {

        // A null class gives false. For the web, customer detail and order detail screens, the
        // data must be non-empty with no null values; for example, {orderSn=null} gives false. Any
        // other class returns true whatever the data.
        if (aClass != null) {
            if (WebCompatibilityActivity.class.equals(aClass) || CustomerDetailActivity.class
                    .equals(aClass)
                    || OrderDetailActivity.class.equals(aClass)) {
                if (data != null && !data.isEmpty()) {
                    for (String key : data.keySet()) {
                        if (data.get(key) == null) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 生成二维码(非商品)
     *
     * @param context 上下文
     * @param name    用户名称
     * @param icon    图片
     */
    public static void createQrCode(Context context, String name, String key, String icon) {
        // Non-product form: delegates with share false and the DES_DEFAULT type.
        createQrCode(context, name, key, icon, false, CreateQrCodeActivity.DES_DEFAULT);
    }

    /**
     * 生成二维码
     *
     * @param context 上下文
     * @param name    名称
     * @param icon    图片
     * @param des     类型
     */
    public static void createQrCode(Context context, String name, String key, String icon, boolean share, int des) {
        // This overload adds no "share" extra at all.
        Intent intent = new Intent(context, CreateQrCodeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("key", key);
        intent.putExtra("icon", icon);
        // In this overload, share is stored under the key "product"; the other overload stores it
        // under "share" and puts isProduct under "product".
        intent.putExtra("product", share);
        intent.putExtra("des", des);
        context.startActivity(intent);
    }

    /**
     * 生成二维码(商品)
     *
     * @param context    上下文
     * @param share      是否分享
     * @param name       用户名称
     * @param icon       图片
     * @param isProduct  是否商品
     */
    public static void createQrCode(Context context, boolean share, String name, String key, String icon, boolean
            isProduct, int des) {
        // Started with a plain startActivity, without the tryToStart retry, so any exception
        // reaches the caller.
        Intent intent = new Intent(context, CreateQrCodeActivity.class);
        intent.putExtra("share", share);
        intent.putExtra("name", name);
        intent.putExtra("key", key);
        intent.putExtra("icon", icon);
        intent.putExtra("product", isProduct);
        intent.putExtra("des", des);
        context.startActivity(intent);
    }

    /**
     * Adapter for the dark popup list. It binds each string to popupwindow_options_tv in
     * item_popupwindow_options and passes clicks, with the bound position, to the listener set on
     * it.
     */
    private static class PopupwindowAdapter extends CommonAdapter<String> {

        @Override
        protected void convert(BaseViewHolder holder, String s, final int location) {
            // The position captured at bind time is the one reported. The listener is read when
            // the click happens, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, location);
                    }
                }
            });
            holder.setText(R.id.popupwindow_options_tv, s);

        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_popupwindow_options;
        }
    }
}
