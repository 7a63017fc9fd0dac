// Stand-in for blankj utilcode 1.3's RegexUtils (not served by any registry here): the mobile-number and ID-card
// checks, by regular expression; null never matches.
package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /** 11 digits starting with 1. */
    private static final Pattern MOBILE_SIMPLE = Pattern.compile("^1\\d{10}$");
    /** 11 digits whose first three are a mainland carrier prefix (13x, 14x, 15x, 16x, 17x, 18x, 19x blocks in use). */
    private static final Pattern MOBILE_EXACT =
            Pattern.compile("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");
    /** Area code, yyMMdd, 3-digit sequence. */
    private static final Pattern ID_CARD_15 =
            Pattern.compile("^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /** Area code, yyyyMMdd (1800-2099), 3-digit sequence, check digit or X. */
    private static final Pattern ID_CARD_18 =
            Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");

    private RegexUtils() {
    }

    public static boolean isMobileSimple(CharSequence input) {
        return matches(MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return matches(MOBILE_EXACT, input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return matches(ID_CARD_15, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return matches(ID_CARD_18, input);
    }

    private static boolean matches(Pattern pattern, CharSequence input) {
        return input != null && pattern.matcher(input).matches();
    }
}
