// Stand-in for MPAndroidChart's YAxis (not served by any registry here): the stand-in BarChart scales its bars from 0
// to the larger of the data maximum and the axis maximum; the other settings are accepted and ignored.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private float axisMaximum = Float.NaN;

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    /**
     * Ignored here, unlike MPAndroidChart, which starts the axis at this value.
     */
    public void setAxisMinimum(float min) {
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** NaN until set. */
    public float getAxisMaximum() {
        return axisMaximum;
    }
}
