// Stand-in for quicksidebar's QuickSideBarTipsView (not served by any registry here): a round bubble with the current
// letter at the right edge, level with that letter on the side bar.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuickSideBarTipsView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float y;

    public QuickSideBarTipsView(Context context) {
        super(context);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text centred at y (pixels from the top); position is the letter's index, not needed here. */
    public void setText(String text, int position, float y) {
        this.text = text == null ? "" : text;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) return;
        float radius = Math.min(Math.min(getWidth(), getHeight()) / 2f, 30 * getResources().getDisplayMetrics().density);
        float cx = getWidth() - radius;
        float cy = Math.max(radius, Math.min(getHeight() - radius, y));
        // The colours are fixed (gray bubble, white letter) and the text size comes from the
        // radius. quicksidebar's XML colour and size attributes are not read here.
        paint.setColor(Color.GRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        canvas.drawText(text, cx, cy + radius / 3f, paint);
    }
}
