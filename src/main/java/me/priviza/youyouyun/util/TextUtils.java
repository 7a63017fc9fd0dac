/*
 * Static helpers for display text: setting a view's text, masking a mobile number and building
 * coloured HTML fragments.
 */
package me.priviza.youyouyun.util;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.utils.RegexUtils;

/**
 * 文字处理工具类
 */

public class TextUtils {

    /**
     * 为textView和button赋值，目前它们都继承了TextView
     * 不是TextView时忽略
     */
    public static void setText(View view, CharSequence text) {
        // A view that is not a TextView fails the cast, and the swallowed exception turns the call
        // into a no-op.
        try {
            TextView textView = (TextView) view;
            textView.setText(text);
        } catch (Exception e) {
        }
    }

    /**
     * 将手机号变为*号显示
     */
    public static String phoneToText(String phone) {
        if (RegexUtils.isMobileExact(phone)) {
            // Keeps the first three characters and everything from index 7, so 13812345678 becomes
            // 138****5678. Input failing the check is returned unchanged.
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /**
     * 将变为html格式用于span
     * 每一个String[]为一个数组，并且长度为2，0是text，1是color标识
     */
    public static String getHtmlText(String[]... texts) {
        StringBuilder htmlStr = new StringBuilder();
        for (String[] text : texts) {
            // {"Hi", "#ff0000"} yields <font color='#ff0000'><span>Hi</span></font>. With no pairs
            // the result is empty.
            htmlStr.append("<font color='").append(text[1]).append("'><span>").append(text[0]).append("</span></font>");
        }

        return htmlStr.toString();

    }
}
