// Stand-in for MPAndroidChart's BarChart (not served by any registry here): draws one bar per entry from 0 up, the
// value above each bar, the x axis line and its labels; no legend, grid, drag or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Extra space around the bars, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData data = getData();
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();

        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(xAxis.getTextSize()));
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        // The x labels always sit below the bars here. MPAndroidChart puts them at the top unless
        // the axis position is changed.
        float axisY = bottom - (xLabels ? paint.getTextSize() * 1.5f : 0);
        float valueSize = dp(data.getValueTextSize());
        float barSpace = axisY - top - valueSize * 1.5f;

        // Only the left axis's maximum is read, and no y-axis line or labels are drawn on either
        // side. MPAndroidChart draws both y axes with labels by default, and it lets an axis
        // minimum move the base of the bars.
        float max = Float.isNaN(axisLeft.getAxisMaximum()) ? 0 : axisLeft.getAxisMaximum();
        for (BarEntry entry : entries) max = Math.max(max, entry.getY());
        float slot = (right - left) / entries.size();
        IndexAxisValueFormatter labels = xAxis.getValueFormatter();

        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float height = max > 0 ? Math.max(0, barSpace * entry.getY() / max) : 0;
            float cx = left + slot * (i + 0.5f);
            paint.setColor(set.getColor(i));
            // Each bar takes 70% of its slot, whatever bar width is set on the data.
            canvas.drawRect(cx - slot * 0.35f, axisY - height, cx + slot * 0.35f, axisY, paint);
            paint.setTextSize(valueSize);
            paint.setColor(data.getValueTextColor(i));
            canvas.drawText(data.formatValue(entry.getY()), cx, axisY - height - valueSize / 2f, paint);
            if (xLabels) {
                paint.setTextSize(dp(xAxis.getTextSize()));
                paint.setColor(xAxis.getTextColor());
                String label = labels != null ? labels.getFormattedValue(entry.getX()) : String.valueOf((int) entry.getX());
                canvas.drawText(label, cx, bottom - paint.getTextSize() * 0.2f, paint);
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
    }
}
