/*
 * Receives push payloads from the GTIntentService SDK, works out which kind of message each one
 * is, and turns it into a system notification, an unread counter on MainActivity and local
 * broadcasts for open screens. onReceiveMessageData decodes the bytes as one message or as a list
 * of messages, and hands each type, body and server message id to parse, which switches on
 * PushType. Friend results are acknowledged to the server in batches through clearDelay. When the
 * SDK reports a client id, bindPushClient registers it with the server and keeps retrying every
 * second until that works, then asks for offline messages. All delayed and posted work goes
 * through the single handler field.
 */
package me.priviza.youyouyun.module.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.HashSet;
import java.util.List;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.friend.Friend;
import me.priviza.youyouyun.api.friend.FriendParams;
import me.priviza.youyouyun.api.order.FlowStatus;
import me.priviza.youyouyun.api.push.Push;
import me.priviza.youyouyun.api.push.PushParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.PushMessageListModel;
import me.priviza.youyouyun.model.PushMessageMissionModel;
import me.priviza.youyouyun.model.PushMessageModel;
import me.priviza.youyouyun.model.PushMessageOrderModel;
import me.priviza.youyouyun.module.admin.adminorderdetail.AdminOrderDetailActivity;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.module.task.taskbatchdata.TaskBatchDataActivity;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.NotificationUtils;

/**
 * 个推消息接收类
 */
public class PushIntentService extends GTIntentService implements Handler.Callback {
    /**
     * Created lazily on the first clearDelay call and then reused, so removeCallbacks can always
     * cancel the one pending flush.
     */
    private Runnable clearDelayRunnable;
    /**
     * Built with this as callback, so it is tied to the looper of the thread that constructs the
     * service; every retry, delayed flush and dialog post in this class runs there.
     */
    private Handler handler = new Handler(this);
    /**
     * Message ids waiting to be acknowledged by the next delayed flush; a HashSet, so the same id
     * arriving twice is sent only once.
     */
    private HashSet<Long> clearDelaySet = new HashSet<>();

    /**
     * Tries up to three decodings in a row: a single message object, then a JSON array of messages
     * that carry ids, then the single object again. If all three throw, the raw text is shown as a
     * plain notification.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decoded with the platform default charset.
            String data = new String(payload);
            System.out.println("PUSH=>" + data);
            try {
                PushMessageModel message = JSON.parseObject(data, PushMessageModel.class);
                // -1 marks a message with no server id; every messageId >= 0 check in parse then
                // skips the id-based broadcast, bookkeeping and acknowledgement.
                parse(context, message.getType(), message.getBody(), -1);
            } catch (Exception e) {
                //尝试按照消息列表解析
                try {
                    // Reached when the first attempt throws for any reason, including exceptions
                    // raised inside parse itself, not only JSON errors. An empty or null list does
                    // nothing.
                    List<PushMessageListModel> list = JSON.parseArray(data, PushMessageListModel.class);
                    if (list != null && !list.isEmpty()) {
                        for (PushMessageListModel newMessage : list) {
                            parse(context, newMessage.getType(), newMessage.getBody(), newMessage.getMessageId());
                        }
                    }
                } catch (Exception ex) {
                    //尝试解析成普通Model
                    try {
                        // Runs only when the array decoding also threw; it repeats the first
                        // attempt with the same -1 id.
                        PushMessageModel message = JSON.parseObject(data, PushMessageModel.class);
                        parse(context, message.getType(), message.getBody(), -1);
                    } catch (Exception exx) {
                        exx.printStackTrace();
                        // Last resort: the undecoded payload text becomes the notification body,
                        // under the fixed notification code 444.
                        NotificationUtils.showNotification(context, "杭电云销", data, null, null, 444);
                    }

                }
            }

            // Sent for every non-null payload, whichever decoding path ran and even if all of them
            // failed.
            CommonsUtils.sendBroadCast(context, "BROADCAST_REFRESH_MESSAGE");
        }
    }

    /**
     * Looks up the numeric type, then runs the matching branch. Each branch may parse its own
     * body, build a tap-target Intent, show a notification under the type's code, bump a
     * MainActivity counter, and record or acknowledge messageId when it is >= 0. Parse errors in
     * the order and mission branches propagate to the caller.
     */
    private void parse(Context context, int type, String body, final long messageId) throws Exception {
        PushType pushType = PushType.parse(type);
        // Codes that PushType does not know are dropped silently: no notification and no counter.
        if (pushType == null) {
            return;
        }

        // Stays null unless a branch assigns it, so branches such as PRODUCT_OFF show
        // notifications that have no tap target.
        Intent intent = null;
        switch (pushType) {
            case NEW_ORDER:
            case CLOSE_ORDER:
            case DELIVER_ORDER:
            case REMIND_ORDER:
                PushMessageOrderModel orderModel = JSON.parseObject(body, PushMessageOrderModel.class);
                if (orderModel != null) {
                    if (!TextUtils.isEmpty(orderModel.getSn())) {
                        intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("KEY_ORDER_SN", orderModel.getSn());
                    }
                    // Shown even when the order number is empty, but then with a null intent. It
                    // is skipped only when the body decodes to null.
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                }
                // Counted even when the body decoded to null.
                MainActivity.addPushCount(PushKey.Order);
                // A message with an id is broadcast locally with the id attached and recorded in
                // MainActivity. A message without an id gets only a bare broadcast through
                // CommonsUtils.
                if (messageId >= 0) {
                    //广播新订单
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent broadcast = new Intent();
                    broadcast.setAction("BROADCAST_NEW_ORDER");
                    broadcast.putExtra(PushKey.Order.name(), messageId);
                    localBroadcastManager.sendBroadcast(broadcast);
                    MainActivity.putOrderPushMessage(messageId);
                } else {
                    CommonsUtils.sendBroadCast(context, "BROADCAST_NEW_ORDER");
                }
                break;
            case PARTNER_ORDER:
                PushMessageOrderModel messageOrderModel = JSON.parseObject(body, PushMessageOrderModel.class);
                if (messageOrderModel != null) {
                    if (!TextUtils.isEmpty(messageOrderModel.getSn())) {
                        intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("KEY_ORDER_SN", messageOrderModel.getSn());
                    }
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                }
                // Counted under PartnerOrder, yet the broadcast below reuses the NEW_ORDER action
                // and the PushKey.Order extra key, so receivers cannot tell partner orders from
                // ordinary ones.
                MainActivity.addPushCount(PushKey.PartnerOrder);
                if (messageId >= 0) {
                    //广播新订单
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    Intent broadcast = new Intent();
                    broadcast.setAction("BROADCAST_NEW_ORDER");
                    broadcast.putExtra(PushKey.Order.name(), messageId);
                    localBroadcastManager.sendBroadcast(broadcast);
                    MainActivity.putOrderPushMessage(messageId);
                } else {
                    CommonsUtils.sendBroadCast(context, "BROADCAST_NEW_ORDER");
                }
                break;
            case REQUEST_FRIEND:
                try {
                    JSONObject object = JSON.parseObject(body);
                    // The body's userA field is the user to confirm. A malformed body is only
                    // logged, so no acknowledgement is sent for that message.
                    confimFriend(object.getString("userA"), messageId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FRIEND_ERROR:
            case FRIEND_SUCCESS:
                // Both outcomes only acknowledge the message, batched with others through
                // clearDelay. No notification is shown.
                clearDelay(messageId);
                break;
            case PRODUCT_OFF:
                NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                break;
            case PRODUCT_ON:
                NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                break;
            case BONUS_NEW:
                NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                break;
            case COMPANY_MESSAGE:
                CommonsUtils.sendBroadCast(context, "BROADCAST_NEW_COMPANY_MESSAGE");
                NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                break;
            case SOMEONE_LOGINED:
                // Posted so the dialog is shown on the handler's looper thread. It uses the
                // application context rather than the context passed in.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CommonsUtils.showToLoginDialog(SKApplication.getContext());
                    }
                });
                break;
            case CUSTOMER_SERVICE_MESSAGE:
                NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                MainActivity.addPushCount(PushKey.CustomerService);
                break;
            case ADMIN_ORDER:
                try {
                    JSONObject object = JSON.parseObject(body);
                    // A notification is shown only for role "superadmin" with a non-empty
                    // identifier, but the Admin counter and the id record run for every role.
                    String role = object.getString("role");
                    String sn = object.getString("sn");
                    if (TextUtils.isEmpty(sn)) {
                        // Falls back to the id field when sn is missing or empty.
                        sn = object.getString("id");
                    }
                    if ("superadmin".equals(role) && !TextUtils.isEmpty(sn)) {
                        FlowStatus status = FlowStatus.parse(object.getIntValue("status"));
                        String statusString = "";
                        // The listed statuses put their description into the text. Any other
                        // status leaves it empty, so the text becomes just "您有新的订单".
                        switch (status) {
                            case WaitSubmit:
                            case WaitCheck:
                            case Fail:
                            case Pass:
                            case Unkown:
                                statusString = status.getDescr();
                                break;
                            default:
                                break;
                        }
                        intent = new Intent(context, AdminOrderDetailActivity.class);
                        intent.putExtra("ORDER_SN", sn);
                        NotificationUtils.showNotification(context, "杭电云销", "您有新的" + statusString + "订单", null, intent, pushType.getCode());
                    }
                    MainActivity.addPushCount(PushKey.Admin);
                    if (messageId >= 0) {
                        MainActivity.putAdminMessageIds(messageId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GROUPBUY_ON:
                // A non-empty body is taken as the parameter for the group-buy product list page,
                // and tapping opens it in WebCompatibilityActivity. An empty body gives a
                // notification with no tap target.
                CommonsUtils.sendBroadCast(context, "BROADCAST_NEW_GROUPBUY");
                if (!TextUtils.isEmpty(body)) {
                    Intent webIntent = new Intent(context, WebCompatibilityActivity.class);
                    String url = HtmlUrlUtils.getURL_Promotion_GroupBuying_Product_List(body);
                    // The suffix is appended as-is to whatever URL the helper returns.
                    url += "&mobile=true";
                    webIntent.putExtra("KEY_WEB_URL", url);
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, webIntent, pushType.getCode());
                } else {
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                }
                MainActivity.addPushCount(PushKey.GroupBuy);
                if (messageId >= 0) {
                    MainActivity.putGroupBuyMessageIds(messageId);
                }
                break;
            case SECKILL_ON:
                // Same flow as GROUPBUY_ON, using the seckill list page, its broadcast action and
                // its counter.
                CommonsUtils.sendBroadCast(context, "BROADCAST_NEW_SECKILL");
                if (!TextUtils.isEmpty(body)) {
                    Intent webIntent = new Intent(context, WebCompatibilityActivity.class);
                    String url = HtmlUrlUtils.getURL_Promotion_Seckill_Product_List(body);
                    url += "&mobile=true";
                    webIntent.putExtra("KEY_WEB_URL", url);
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, webIntent, pushType.getCode());
                } else {
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                }
                MainActivity.addPushCount(PushKey.Seckill);
                if (messageId >= 0) {
                    MainActivity.putSeckillMessageIds(messageId);
                }
                break;
            case PROMOTION_ON:
                // Same flow again, using the event invitation detail page with the body as its
                // parameter.
                CommonsUtils.sendBroadCast(context, "BROADCAST_NEW_EVENT");
                if (!TextUtils.isEmpty(body)) {
                    Intent webIntent = new Intent(context, WebCompatibilityActivity.class);
                    String url = HtmlUrlUtils.getURL_Promotion_EventsInvitation_Detail(body);
                    url += "&mobile=true";
                    webIntent.putExtra("KEY_WEB_URL", url);
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, webIntent, pushType.getCode());
                } else {
                    NotificationUtils.showNotification(context, "杭电云销", pushType.getDesc(), null, intent, pushType.getCode());
                }
                MainActivity.addPushCount(PushKey.Event);
                if (messageId >= 0) {
                    MainActivity.putEventMessageIds(messageId);
                }
                break;
            case NEW_MISSION:
                // Ids are passed to the detail screen as strings, while status keeps its own type.
                // The mission master name becomes the notification text.
                PushMessageMissionModel messageMissionModel = JSON.parseObject(body, PushMessageMissionModel.class);
                Intent missionIntent = new Intent(context, TaskAccurateDetailActivity.class);
                PushMessageMissionModel.MissionDetailBean missionDetailBean = messageMissionModel.getMissionDetail();
                missionIntent.putExtra("missionId", String.valueOf(missionDetailBean.getId()));
                missionIntent.putExtra("masterId", String.valueOf(missionDetailBean.getMissionMasterId()));
                missionIntent.putExtra("status", missionDetailBean.getStatus());
                NotificationUtils.showNotification(context, pushType.getDesc(), missionDetailBean.getMissionMasterName(), null, missionIntent, pushType.getCode());
                MainActivity.addPushCount(PushKey.Mission);
                break;
            case MISSION_YOU_CAN_JOIN:
                PushMessageMissionModel missionModel = JSON.parseObject(body, PushMessageMissionModel.class);
                Intent intent1 = new Intent(context, TaskBatchDataActivity.class);
                // Opens the batch screen for the pushed batch. The notification title is the type
                // description and the text is the batch name.
                intent1.putExtra("batchId", missionModel.getBatchId());
                //通知栏显示
                NotificationUtils.showNotification(context, pushType.getDesc(), missionModel.getBatchName(), null, intent1, pushType.getCode());
                MainActivity.addPushCount(PushKey.Mission);
                break;
            case MISSION_STATUS_CHANGE:
                PushMessageMissionModel statusModel = JSON.parseObject(body, PushMessageMissionModel.class);
                Intent intent2 = new Intent(context, TaskAccurateDetailActivity.class);
                intent2.putExtra("missionId", String.valueOf(statusModel.getMissionDetailId()));
                intent2.putExtra("masterId", String.valueOf(statusModel.getMissionMasterId()));
                // afterStateValue must be an integer string. Integer.parseInt throws
                // NumberFormatException otherwise, and that propagates out of parse.
                intent2.putExtra("status", Integer.parseInt(statusModel.getRemark().getAfterStateValue()));
                PushMessageMissionModel.RemarkBean remarkBean = statusModel.getRemark();
                // The prefix depends only on afterStateValue: "0" gives 未, any other value gives
                // 已. For example, with value "0" and content "A" the text is "未完成：A", and with "1"
                // it is "已完成：A".
                NotificationUtils.showNotification(context, pushType.getDesc(), String.format("%s完成：%s", "0".equals(remarkBean.getAfterStateValue()) ? "未" : "已", remarkBean.getContent()), null, intent2, pushType.getCode());
                MainActivity.addPushCount(PushKey.Mission);
                break;
            // Types with no branch, such as the tweet, schedule and BUSINESS_ORDER codes, are
            // ignored.
            default:
                break;
        }
    }

    /**
     * 推送消息已读，延迟1秒再发送，避免被刷掉
     *
     * @param messageId
     */
    private synchronized void clearDelay(long messageId) {
        // Debounces acknowledgements. Each call adds its id, cancels any pending flush and
        // schedules a new one 1000 ms later, so one flush covers a burst. For example, ids 5 at 0
        // ms and 7 at 400 ms produce a single clearPushMessage call holding {5, 7} at 1400 ms.
        clearDelaySet.add(messageId);
        if (clearDelayRunnable != null) {
            handler.removeCallbacks(clearDelayRunnable);
        } else {
            clearDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    // The flush runs on the handler thread. It sends the whole set, then empties
                    // it so the next burst starts fresh.
                    if (clearDelaySet.size() > 0) {
                        CommonsUtils.clearPushMessage(clearDelaySet);
                        clearDelaySet.clear();
                    }
                }
            };
        }
        handler.postDelayed(clearDelayRunnable, 1000);
    }

    /**
     * 确认好友
     *
     * @param userId
     * @param messageId
     */
    private void confimFriend(String userId, long messageId) {
        // An empty userId skips the server call. The result is ignored because CommonRxSubscriber
        // does nothing with it.
        if (!TextUtils.isEmpty(userId)) {
            NetManager.create(Friend.class)
                    .confirmFriend(FriendParams.createConfirmFriend(userId))
                    .compose(RxSchedulersHelper.<CommonModel>io_main())
                    .subscribe(new CommonRxSubscriber());

        }
        // Acknowledged right away, not through clearDelay, and whether or not the confirm request
        // was sent.
        if (messageId >= 0) {
            CommonsUtils.clearPushMessage(Long.valueOf(messageId));
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Called by the SDK whenever it assigns or reports a client id; each call starts its own
        // bind retry loop.
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        bindPushClient(clientid);
    }

    /**
     * 绑定推送ID
     *
     * @param cid
     */
    private void bindPushClient(final String cid) {
        // Binds only when the current screen is not LoginActivity. It retries every 1000 ms while
        // on the login screen, when the server returns a non-zero status, on request error, or on
        // any exception here, such as a null current activity. The loop stops only after a
        // successful bind.
        try {
            if (!SKApplication.getCurrentActivity().getClass().getName().equals(LoginActivity.class.getName())) {
                NetManager.create(Push.class)
                        .bind(PushParams.createBind(cid))
                        .compose(RxSchedulersHelper.<CommonModel>io_main())
                        .subscribe(new RxSubscriber<CommonModel>(false, false) {
                            @Override
                            protected void _onNext(CommonModel commonModel) {
                                // Status 0 counts as success and triggers the offline-message
                                // request. Any other status takes the same retry path as a request
                                // error.
                                if (commonModel.getStatus() == 0) {
                                    getOfflineMessage();
                                } else {
                                    _onError();
                                }
                            }

                            @Override
                            protected void _onError() {
                                // Retries with the same cid for as long as the server keeps
                                // rejecting it.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bindPushClient(cid);
                                    }
                                }, 1000);
                            }
                        });
            } else {
                // On the login screen no request is made; the check simply repeats every second
                // until another screen is current.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindPushClient(cid);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Covers failures before the request is sent, including a null result from
            // getCurrentActivity.
            e.printStackTrace();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindPushClient(cid);
                }
            }, 1000);
        }
    }

    /**
     * 绑定成功后，获取离线消息
     */
    private void getOfflineMessage() {
        // Runs only after a successful bind. Its response is discarded by CommonRxSubscriber.
        NetManager.create(Push.class)
                .offline(PushParams.create())
                .compose(RxSchedulersHelper.<CommonModel>io_main())
                .subscribe(new CommonRxSubscriber());
    }


    /**
     * Returning false leaves handler messages to default handling. The class only posts Runnables,
     * and those run without reaching this method.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * These SDK callbacks are intentionally left empty; only payload and client-id events are
     * acted on.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    /**
     * Subscriber for fire-and-forget requests: both success and error are ignored. It passes the
     * same constructor flags as the bind subscriber.
     */
    private class CommonRxSubscriber extends RxSubscriber<CommonModel> {
        CommonRxSubscriber() {
            super(false, false);
        }

        @Override
        protected void _onNext(CommonModel commonModel) {

        }

        @Override
        protected void _onError() {

        }
    }
}
