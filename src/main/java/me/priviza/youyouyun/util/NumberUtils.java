/*
 * Formats amounts for display, switching to units of 万 or 亿 above fixed thresholds, and pulls
 * numbers out of free text. parseInt and parseFloat both go through parseNumber first, which keeps
 * only digits, minus signs and dots.
 */
package me.priviza.youyouyun.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * 格式化 余额
     *
     * @param number 需要格式化的数字
     * @return 如果需要被格式化的数字大于10000就返回: 100.00万格式 否则返回 原数据
     */
    public static final String formatNumber(double number) {
        DecimalFormat df = new DecimalFormat("###.00");   //保留2位小数
        // Above 10000 the value is divided and shown with two decimals under DecimalFormat's
        // default half-even rounding, e.g. 12345 gives "1.23万"; at or below 10000 the raw double
        // is returned, e.g. 10000 gives "10000.0".
        return (number > 10000) ? df.format(number / 10000) + "万" : String.valueOf(number);
    }

    /**
     * 格式化 余额 例如：
     * <p>1千万 = 1000.00万</>
     * <p>1千5百万 = 1500.00万</>
     * <p>1亿 = 10000.00万</>
     *
     * @param money 需要被格式化的数字
     * @return 被格式化后的 “万/亿_格式” 字符串
     */
    public static final String formatBigNumber(String money) {
        double num = Double.parseDouble(money);
        DecimalFormat df = new DecimalFormat("#####.00");   //保留2位小数
        // Values in (10000, 100000000] use 万 and larger ones 亿, so exactly 100000000 gives
        // "10000.00万" while 250000000 gives "2.50亿"; a non-numeric string throws
        // NumberFormatException.
        return (num > 10000 && num <= 100000000) ? df.format(num / 10000) + "万" : (num > 100000000 ? df
                .format(num / 100000000) + "亿" : String.valueOf(num));
    }

    /**
     * 格式化金额
     * <li>例如：123.4567 = 123.45</li>
     * <li>12345.6789 = 1.23万</li>
     *
     * @param number 被格式化的数字
     * @return 被格式化后的字符串
     */
    public static final String formatW(double number) {
        DecimalFormat df = new DecimalFormat("#####0.00");   //向下取整，保留2位小数
        // FLOOR rounds toward negative infinity, so 123.4567 gives "123.45" and -1.234 gives
        // "-1.24".
        df.setRoundingMode(RoundingMode.FLOOR);
        if (number > 10000) {
            return df.format(number / 10000) + "万";
        } else {
            int intNumber = (int) number;
            // Whole numbers drop the decimals: 100.0 gives "100", while 100.5 gives "100.50".
            return number == intNumber ? String.valueOf(intNumber) : df.format(number);
        }
    }

    /**
     * 格式化数字为无小数格式
     *
     * @param d 要格式化的数字
     * @return 无小数的数字(字符串)
     */
    public static final String formatNoPoint(double d) {
        DecimalFormat df = new DecimalFormat("###");
        return df.format(d);
    }

    /**
     * (String)转float
     *
     * @param str 被转换的字符串
     * @return 转换后的float类型数据
     */
    public static final float parseFloat(String str) {
        return Float.parseFloat(parseNumber(str));
    }

    /**
     * (String)转int
     *
     * @param str 被转换的字符串
     * @return 转换后的int类型数据
     */
    public static final int parseInt(String str) {
        String number = parseNumber(str);
        // Cuts at the first dot instead of rounding, so "12.9" gives 12 and "-3.7" gives -3; input
        // with no digits leaves an empty string, and parseInt then throws NumberFormatException.
        if (number.contains(".")) {
            int end = number.indexOf('.');
            number = number.substring(0, end);
        }
        return Integer.parseInt(number);
    }

    /**
     * 提取String中的数字、负号和小数点并返回
     *
     * @param str 被转换的字符串
     * @return 转换后的字符串
     */
    public static final String parseNumber(String str) {
        // Splitting on the empty pattern yields single characters; minus signs and dots are kept
        // wherever they occur, so "¥1,234.5元" becomes "1234.5".
        String[] arr = str.trim().split("");
        StringBuilder sb = new StringBuilder();
        for (String anArr : arr) {
            if (anArr.matches("[-0-9.]+")) {//数字、负号或小数点
                sb.append(anArr);
            }
        }
        return sb.toString();
    }

    /**
     * 将金额四舍五入保留两位小数，并加上“万”单位
     *
     * @param maney 转换前的金额数字，如：123.456
     * @return 转换后的字符串, 如：123.46万
     */
    public static String format(double maney) {
        // Going through Double.toString keeps the short decimal form, so 1.005 rounds half-up to
        // "1.01万"; the value is not divided by 10000. NaN or infinity makes the BigDecimal
        // constructor throw NumberFormatException.
        return new BigDecimal(Double.toString(maney)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "万";
    }

}
