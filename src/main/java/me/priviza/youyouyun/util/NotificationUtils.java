/*
 * Posts a system notification whose tap opens the given Intent, or MainActivity when none is
 * given. showNotification derives one number from the caller's key and uses it as both the
 * PendingIntent request code and the notification id, so repeating a key replaces the earlier
 * notification and its pending intent.
 */
package me.priviza.youyouyun.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.module.main.MainActivity;

public class NotificationUtils {

    /**
     * Looked up once when the class loads, so SKApplication.getContext() must already return a
     * context before this class is first used.
     */
    private static NotificationManager sManager = (NotificationManager) SKApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * 推送通知
     *
     * @param context               上下文
     * @param title                 标题
     * @param content               主要内容
     * @param soundPackage          声音的Package路径，不需要声音时为 null
     * @param intent                点击时的Intent
     * @param notificationUniqueKey 通知的 唯一ID
     */
    public static void showNotification(Context context, String title, String content, String soundPackage, Intent intent, int notificationUniqueKey) {
        int requestCode = 2016;
        // The key is appended to the digits 2016, with negative keys treated as 0. Example: key 5
        // gives "20165" and id 20165; key 1000000 gives "20161000000", which exceeds the int range
        // and makes parseInt throw NumberFormatException.
        String key = "" + requestCode + (notificationUniqueKey < 0 ? 0 : notificationUniqueKey);
        requestCode = Integer.parseInt(key);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                intent == null ? new Intent(context, MainActivity.class) : intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setColor(UIHelper.getColor(R.color.yyy_yellow))
                .setContentTitle(title)
                .setAutoCancel(true)//在点击了通知的所有操作之后，它就会自动消失
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentText(content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_notifacation);
        } else {
            builder.setSmallIcon(R.drawable.ic_launcher);
        }
        Notification notification = builder.build();

        //修改通知栏声音为自定义
        if (soundPackage != null && soundPackage.trim().length() > 0) {
            Uri soundUri = Uri.parse("android.resource://" + soundPackage);
            notification.sound = soundUri;
        }
        sManager.notify(requestCode, notification);
    }

}
