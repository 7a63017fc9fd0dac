/*
 * Draws a pill-shaped track with a white knob, filled with the theme's accent colour when on and
 * light grey when off. The knob sits at the right end when on. The constructor installs the only
 * View click listener, which sends each tap either to the SwitchView listener or to setOpened.
 * setOpened stores the state and redraws.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import me.priviza.youyouyun.R;

/**
 * An on/off switch. A tap toggles it only while no OnClickListener is set; a listener decides
 * itself, through setOpened.
 */
public class SwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Theme colorAccent, read once in the constructor; green if the theme defines none.
     */
    private final int mOnColor;
    private boolean mOpened;
    private OnClickListener mOnClickListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        mOnColor = a.getColor(0, Color.GREEN);
        a.recycle();
        // Passing a View.OnClickListener to setOnClickListener reaches View's own method and
        // replaces this listener, so taps would neither toggle nor reach mOnClickListener.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(SwitchView.this);
                } else {
                    setOpened(!mOpened);
                }
            }
        });
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    /**
     * Takes SwitchView.OnClickListener, an overload of View's method; setting null restores
     * tap-to-toggle.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which is 100 by 60 pixels at density 2; resolveSize lets an exact
        // or smaller parent limit override it.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        mPaint.setColor(mOpened ? mOnColor : 0xFFDDDDDD);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float inset = h / 15;
        // The knob's radius is r minus h/15. At h = 60, r = 30 and the knob radius is 26, centred
        // at x = 30 when off or w - 30 when on.
        canvas.drawCircle(mOpened ? w - r : r, r, r - inset, mPaint);
    }

    public interface OnClickListener {
        void onClick(SwitchView v);
    }
}
