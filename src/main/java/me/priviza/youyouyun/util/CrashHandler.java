/*
 * Singleton uncaught-exception handler that, once init has run, replaces the previous default
 * handler for all threads. Each crash is printed, posted to the crash-report SDK as a caught
 * exception, and then the process is killed after a three-second pause. The previously saved
 * handler is only called when the throwable is null and a previous handler existed.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * <p/>
 * App异常崩溃处理器
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * CrashHandler实例
     */
    private static CrashHandler mHandlerException = new CrashHandler();

    private Context context;

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例,单例模式
     */
    public static CrashHandler getInstance() {
        return mHandlerException;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        context = ctx;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        System.out.println("+=异常:" + ex.getMessage());
        CrashReport.postCatchedException(ex);
        // handlerException returns true for any non-null throwable, so a real crash always takes
        // the sleep-and-kill branch.
        if (!handlerException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // The pause happens before the kill, so queued logs and reports get a chance to go out
            // before the process ends.
            SystemClock.sleep(3000);
            Process.killProcess(Process.myPid());
        }

    }


    /**
     * 用户处理异常方法
     *
     * @param ex 异常
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handlerException(final Throwable ex) {
        // Only null counts as unhandled; every other throwable is reported as handled.
        if (ex == null) {
            return false;
        }
        return true;
    }

}
