// Stand-in for quicksidebar's QuickSideBarView (not served by any registry here): letters drawn one under another,
// reporting the letter under the finger to the listener.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

public class QuickSideBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list starts empty, so nothing is drawn or reported until setLetters is called.
     * quicksidebar starts with a built-in letter list.
     */
    private List<String> letters = new ArrayList<>();
    private OnQuickSideBarTouchListener listener;
    private int choose = -1;

    public QuickSideBarView(Context context) {
        super(context);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetters(List<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : letters;
        choose = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float item = itemHeight();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.min(item * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
        float x = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        for (int i = 0; i < letters.size(); i++) {
            // The colours and the 14sp size cap are fixed here. The XML text colour and size
            // attributes that quicksidebar reads are ignored.
            paint.setColor(i == choose ? Color.BLACK : Color.GRAY);
            float centre = getPaddingTop() + item * (i + 0.5f);
            canvas.drawText(letters.get(i), x, centre + paint.getTextSize() / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (listener != null) listener.onLetterTouching(false);
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && listener != null) listener.onLetterTouching(true);
        float item = itemHeight();
        int index = (int) ((event.getY() - getPaddingTop()) / item);
        index = Math.max(0, Math.min(letters.size() - 1, index));
        if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onLetterChanged(letters.get(index), index, getPaddingTop() + item * (index + 0.5f));
            }
            invalidate();
        }
        return true;
    }
}
