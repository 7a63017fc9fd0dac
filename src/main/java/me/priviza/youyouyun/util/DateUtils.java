/*
 * Formats timestamps as text.
 */
package me.priviza.youyouyun.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern in the default time zone.
     */
    public static String formatDate(long millis, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat instances are not
        // thread-safe to share.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
