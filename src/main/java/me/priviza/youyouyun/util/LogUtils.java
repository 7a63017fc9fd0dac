/*
 * Sends formatted messages to logcat under one shared tag.
 */
package me.priviza.youyouyun.util;

import android.util.Log;

/**
 * Logcat with String.format messages.
 */
public class LogUtils {

    private static final String TAG = "youyouyun";

    public static void d(String format, Object... args) {
        // A message with a literal '%' must be passed as an argument, e.g. d("%s", text), or
        // String.format throws.
        Log.d(TAG, String.format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }
}
