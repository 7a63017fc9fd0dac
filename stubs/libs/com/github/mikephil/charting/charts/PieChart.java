// Stand-in for MPAndroidChart's PieChart (not served by any registry here): draws the slices of its data from the
// rotation angle clockwise, each value just outside its slice, and the legend row; the other settings are ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private final RectF oval = new RectF();
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here, so values are always written as given; in MPAndroidChart, true shows each
     * value as its percentage of the total.
     */
    public void setUsePercentValues(boolean usePercentValues) {
    }

    public void setDrawEntryLabels(boolean drawEntryLabels) {
    }

    /**
     * Ignored here, so the pie is always drawn solid, unlike MPAndroidChart, which cuts a hole in
     * its middle when this is true.
     */
    public void setDrawHoleEnabled(boolean drawHole) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieData data = getData();
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<String> labels = new ArrayList<>();
        float total = 0;
        for (PieEntry entry : entries) {
            labels.add(entry.getLabel());
            total += entry.getValue();
        }
        float top = getPaddingTop() + drawLegend(canvas, labels);
        if (total <= 0) return;

        paint.setTextSize(dp(data.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textSize = paint.getTextSize();
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float radius = Math.min(right - left, bottom - top) / 2f - textSize * 2;
        if (radius <= 0) return;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = 360f * value / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float textRadius = radius + textSize;
            paint.setColor(data.getValueTextColor(i));
            canvas.drawText(data.formatValue(value), cx + (float) (textRadius * Math.cos(mid)),
                    cy + (float) (textRadius * Math.sin(mid)) + textSize / 3f, paint);
            angle += sweep;
        }
    }
}
