// Stand-in for MPAndroidChart's Chart (not served by any registry here): a plain view that keeps its data and draws
// it in onDraw; there is no renderer, no touch handling, no highlight and no animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept here but never drawn, unlike MPAndroidChart, which writes the description text at the
     * bottom right of the chart while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private T data;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The flag is ignored and nothing is ever highlighted here, unlike MPAndroidChart, where a tap
     * on an entry highlights it while this is on.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** Draws the data at once; there is no animation. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws one row of colour boxes and labels at the top right, if the legend is on; returns the height used. */
    protected float drawLegend(Canvas canvas, List<String> labels) {
        if (!legend.isEnabled() || data == null || labels.isEmpty()) return 0;
        paint.setTextSize(dp(11));
        paint.setTextAlign(Paint.Align.LEFT);
        float size = paint.getTextSize();
        float baseline = getPaddingTop() + size;
        float x = getWidth() - getPaddingRight();
        for (int i = labels.size() - 1; i >= 0; i--) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            x -= paint.measureText(label);
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawText(label, x, baseline, paint);
            x -= size * 1.2f;
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
            x -= size;
        }
        return size * 1.6f;
    }
}
