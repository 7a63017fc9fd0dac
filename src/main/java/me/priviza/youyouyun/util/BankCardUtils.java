/*
 * Validates, identifies and formats bank card numbers. getBankName and getBankcardType both
 * resolve the number through find, which matches its leading digits against each BankName's prefix
 * list, and BankName.parse maps a stored name back to its constant for the card colour. Masking
 * and grouping are plain string steps, so a masked number can be grouped, but a grouped number
 * fails checkBankCard, which accepts digits only.
 */
package me.priviza.youyouyun.util;

import android.support.annotation.ColorRes;

import me.priviza.youyouyun.R;

/**
 * Bank card numbers: the check digit, the bank from the number's prefix, masking and grouping.
 */
public class BankCardUtils {

    private static final String DEBIT_CARD = "储蓄卡";

    /**
     * True for 16 to 19 digits whose last digit is the Luhn check digit of the others.
     */
    public static boolean checkBankCard(String cardNo) {
        // Spaces or dashes fail the pattern, so strip them first.
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // i walks from the last digit and n counts positions from the right, so the check digit
        // itself is n = 0.
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int digit = cardNo.charAt(i) - '0';
            // Every second digit from the right is doubled, and a result over 9 loses 9, e.g. 7
            // gives 14, then 5. For 4111111111111111 the doubled digits give 8 + 7×2 = 22 and the
            // others eight ones, so the sum is 30 and the number passes.
            if (n % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /**
     * The bank whose card-number prefix the number starts with; BankName.Other's name otherwise.
     */
    public static String getBankName(String cardNo) {
        return find(cardNo).bankName;
    }

    /**
     * "bank·card type", e.g. "招商银行·储蓄卡"; null for a number of no known bank.
     */
    public static String getBankcardType(String cardNo) {
        BankName bank = find(cardNo);
        return bank == BankName.Other ? null : bank.bankName + "·" + DEBIT_CARD;
    }

    /**
     * Stars out all but the first and last four digits (a third of each end for 8 digits or
     * fewer), e.g. "6222021234567890128" gives "6222***********0128".
     */
    public static String maskBankCard(String cardNo) {
        // 8 digits give keep 2, so "12345678" becomes "12****78"; 2 digits or fewer keep 0 and
        // become all stars.
        int keep = cardNo.length() > 8 ? 4 : cardNo.length() / 3;
        StringBuilder masked = new StringBuilder(cardNo.substring(0, keep));
        for (int i = keep; i < cardNo.length() - keep; i++) {
            masked.append('*');
        }
        return masked.append(cardNo.substring(cardNo.length() - keep)).toString();
    }

    /**
     * Groups the characters in fours, e.g. "6222****0128" gives "6222 **** 0128".
     */
    public static String formatBankCard(String cardNo) {
        // The lookahead adds a space only where another character follows, so there is no trailing
        // space. Removing whitespace first means regrouping an already grouped number gives the
        // same result.
        return cardNo.replaceAll("\\s", "").replaceAll("(.{4})(?=.)", "$1 ");
    }

    private static BankName find(String cardNo) {
        if (cardNo != null) {
            // Banks are tried in declaration order and the first matching prefix wins. Other has
            // no prefixes, so it is reached only as the fallback.
            for (BankName bank : BankName.values()) {
                for (String prefix : bank.prefixes) {
                    if (cardNo.startsWith(prefix)) {
                        return bank;
                    }
                }
            }
        }
        return BankName.Other;
    }

    /**
     * Banks with their card colour and the prefixes of their debit card numbers.
     */
    public enum BankName {
        ICBC("中国工商银行", R.color.bank_red, "622202", "622208", "621225", "621226", "621558", "621559", "955880"),
        ABC("中国农业银行", R.color.bank_green, "622845", "622848"),
        BOC("中国银行", R.color.bank_red, "621660", "621661", "621663", "456351", "601382"),
        CCB("中国建设银行", R.color.bank_blue, "621700", "622700", "622280", "436742"),
        BOCOM("交通银行", R.color.bank_blue, "622260", "622262", "601428", "405512"),
        CMB("招商银行", R.color.bank_red, "622588", "621483", "621485", "621486", "621286", "410062"),
        PSBC("中国邮政储蓄银行", R.color.bank_green, "622188", "622150", "622151", "621799", "621098", "621095", "620062"),
        CITIC("中信银行", R.color.bank_red, "622690", "622691", "622692", "622696", "622698"),
        CEB("中国光大银行", R.color.bank_blue, "622660", "622662", "622663", "622664", "622665", "622666"),
        CMBC("中国民生银行", R.color.bank_green, "622622", "622615", "622617", "622619", "415599"),
        CIB("兴业银行", R.color.bank_blue, "622908", "622909"),
        SPDB("上海浦东发展银行", R.color.bank_blue, "622521", "622522", "622523", "621792"),
        PAB("平安银行", R.color.bank_orange, "622155", "622156", "621626", "623058"),
        HXB("华夏银行", R.color.bank_red, "622630", "622631", "622632", "622633"),
        CGB("广发银行", R.color.bank_red, "622568", "621462"),
        Other("其他银行", R.color.bank_grey);

        private final String bankName;
        /**
         * A colour resource id, not a colour value; resolve it through the resources before
         * painting.
         */
        @ColorRes
        private final int color;
        private final String[] prefixes;

        BankName(String bankName, @ColorRes int color, String... prefixes) {
            this.bankName = bankName;
            this.color = color;
            this.prefixes = prefixes;
        }

        /**
         * The bank of that name; Other for any other name, so the result is never null.
         */
        public static BankName parse(String name) {
            for (BankName bank : values()) {
                if (bank.bankName.equals(name)) {
                    return bank;
                }
            }
            return Other;
        }

        @ColorRes
        public int getColor() {
            return color;
        }
    }
}
