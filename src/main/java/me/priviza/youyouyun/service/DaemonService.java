/*
 * Runs a self-rescheduling handler loop that, every 14444 ms while this service lives, starts
 * LifecycleService by its action if that service's static running flag is false, then logs a line.
 * LifecycleService starts this service in the same way, so each one relaunches the other. The
 * static running flags are the only state they share: each is set in onCreate and cleared in
 * onDestroy.
 */
package me.priviza.youyouyun.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import me.priviza.youyouyun.util.LogUtils;
import me.priviza.youyouyun.util.ServiceUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 服务 常规输出
 * <p>
 * 拉起LifecycleService
 */
public class DaemonService extends Service {
    /**
     * Read by LifecycleService to decide whether to start this service; true from onCreate until
     * onDestroy.
     */
    protected static boolean running = false;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (!LifecycleService.running) {
                        tryToStart(DaemonService.this, "me.priviza.youyouyun.lifecycleService");
                    }
                    // Queuing the next message from inside the handler keeps the loop going;
                    // removeMessages in onDestroy is what ends it.
                    handler.sendEmptyMessageDelayed(1, 14444L);
                    LogUtils.e("服务[%s] 常规输出", DaemonService.class.getName());
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeMessages(1);
        LogUtils.d("服务[%s] 已停止", DaemonService.class.getName());
        super.onDestroy();
    }

    /**
     * Turns the action into an explicit intent through ServiceUtils when it can, or else uses a
     * bare intent that carries only the action. A null context falls back to the application
     * context, and any exception is printed, not thrown.
     */
    static void tryToStart(Context context, String action) {
        try {
            if (context == null) {
                context = UIHelper.getApplicationContext();
            }
            Intent eintent = ServiceUtils.createExplicitFromImplicitIntent(context, new Intent(action));
            Intent intent = eintent != null ? new Intent(eintent) : new Intent();
            context.startService(intent.setAction(action));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
