/*
 * Provides UTF-8 percent-decoding and encoding, each returning an empty string if the charset is
 * unavailable. Two further lookups read a URL's last path segment to add a mobile flag or pick a
 * page title for a fixed set of page names.
 */
package me.priviza.youyouyun.util;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtils {
    public static String decode(String value) {
        String url = "";
        try {
            // UTF-8 is always supported, so the catch branch and its empty result are not reached
            // in practice; a null value still throws.
            url = URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String encode(String value) {
        String url = "";
        try {
            url = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static String checkAndAppend(String url) {
        // The last path segment excludes the query and fragment, so .../sk_promotion.html?id=3
        // still matches.
        Uri uri = Uri.parse(url);
        String lastSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            switch (lastSegment) {
                case "sk_combination_list.html":
                case "sk_promotion.html":
                case "sk_seckill_list.html":
                case "sk_seckill_detail.html":
                case "sk_combination.html":
                    // Appended with '&', so that example becomes
                    // .../sk_promotion.html?id=3&mobile=true.
                    url = url + "&mobile=true";
                    break;
                default:
                    break;
            }
        }
        return url;
    }

    public static String getSpecialTitle(String url) {
        String title = "";
        Uri uri = Uri.parse(url);
        String lastSegment = uri.getLastPathSegment();
        // A URL with no path gives a null segment; as in checkAndAppend, an empty segment
        // yields the default title.
        if (TextUtils.isEmpty(lastSegment)) {
            return title;
        }
        // Only three pages have titles; other names, including the two extra ones checkAndAppend
        // flags, return "".
        switch (lastSegment) {
            case "sk_combination_list.html":
                title = "超低价团购";
                break;
            case "sk_promotion.html":
                title = "精彩活动，邀你体验";
                break;
            case "sk_seckill_list.html":
                title = "限时秒杀，疯狂抢购";
                break;
            default:
                break;
        }
        return title;
    }
}
