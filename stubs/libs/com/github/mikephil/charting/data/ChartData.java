// Stand-in for MPAndroidChart's ChartData (not served by any registry here): one data set and how its values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.Collections;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    private final T dataSet;
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);
    private float valueTextSize = 10f;
    private List<Integer> valueTextColors = Collections.singletonList(Color.BLACK);

    /**
     * Holds exactly one data set, whereas MPAndroidChart's ChartData keeps a list of them.
     */
    public ChartData(T dataSet) {
        this.dataSet = dataSet;
    }

    public T getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(DefaultValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String formatValue(float value) {
        return valueFormatter.getFormattedValue(value);
    }

    /** Size in dp. */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColors = Collections.singletonList(color);
    }

    public void setValueTextColors(List<Integer> colors) {
        valueTextColors = colors;
    }

    /** Colours repeat when there are fewer colours than entries. */
    public int getValueTextColor(int index) {
        return valueTextColors.get(index % valueTextColors.size());
    }
}
