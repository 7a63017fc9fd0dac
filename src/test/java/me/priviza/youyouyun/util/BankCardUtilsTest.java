/*
 * Unit tests of BankCardUtils on one 19-digit card: the check-digit and length rule, masking and
 * grouping, and looking up the bank name and card type.
 */
package me.priviza.youyouyun.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BankCardUtilsTest {

    private static final String ICBC_CARD = "6222021234567890128";

    @Test
    public void checkBankCardWantsLuhnDigitAnd16To19Digits() {
        // Luhn sum of this card: doubling every second digit from the right gives 38, the rest add
        // up to 42, and 80 is divisible by 10.
        assertTrue(BankCardUtils.checkBankCard(ICBC_CARD));
        // With the last digit changed from 8 to 7 the sum is 79, which is not divisible by 10.
        assertFalse(BankCardUtils.checkBankCard("6222021234567890127"));
        assertFalse(BankCardUtils.checkBankCard("62220212345678901"));
        // These are the digits of the valid card, but the spaces must make it fail.
        assertFalse(BankCardUtils.checkBankCard("6222 0212 3456 7890 128"));
        // 15 digits is below the 16-digit minimum.
        assertFalse(BankCardUtils.checkBankCard("622202123456789"));
    }

    @Test
    public void maskKeepsBothEndsAndStarsTheMiddle() {
        // For 19 digits the expected mask keeps four digits at each end and stars the 11 between
        // them. For six digits it keeps two at each end.
        assertEquals("6222***********0128", BankCardUtils.maskBankCard(ICBC_CARD));
        assertEquals("12**56", BankCardUtils.maskBankCard("123456"));
        // Grouping works in fours from the left: "6222", "****", "****", "***0", then the
        // remaining "128".
        assertEquals("6222 **** **** ***0 128", BankCardUtils.formatBankCard(BankCardUtils.maskBankCard(ICBC_CARD)));
    }

    @Test
    public void everyBankNameShownParsesBack() {
        assertEquals(BankCardUtils.BankName.ICBC, BankCardUtils.BankName.parse(BankCardUtils.getBankName(ICBC_CARD)));
        // The card type is text with "·" between its parts. The second part names a debit card.
        assertEquals("储蓄卡", BankCardUtils.getBankcardType(ICBC_CARD).split("·")[1]);
        String unknown = "9999991234567890124";
        assertEquals(BankCardUtils.BankName.Other, BankCardUtils.BankName.parse(BankCardUtils.getBankName(unknown)));
        // A card with an unknown prefix parses back to Other and has no card type.
        assertNull(BankCardUtils.getBankcardType(unknown));
    }
}
