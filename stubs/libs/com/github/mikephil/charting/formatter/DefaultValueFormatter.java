// Stand-in for MPAndroidChart's DefaultValueFormatter (not served by any registry here): a value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    /**
     * Writes no thousands separators, unlike MPAndroidChart's formatter.
     */
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%." + digits + "f", value);
    }
}
