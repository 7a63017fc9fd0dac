// Stand-in for MPAndroidChart's XAxis (not served by any registry here): the bottom axis line and its labels, drawn
// plainly by the stand-in BarChart; spacing settings are accepted and ignored.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;
    private IndexAxisValueFormatter valueFormatter;

    /**
     * Ignored, so the axis stays at the bottom; MPAndroidChart's XAxisPosition also offers TOP and
     * other positions.
     */
    public void setPosition(XAxisPosition position) {
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Size in dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Width in dp. */
    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /**
     * Ignored here: labels are not thinned to the granularity step.
     */
    public void setGranularity(float granularity) {
    }

    public void setLabelCount(int count) {
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
    }

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
