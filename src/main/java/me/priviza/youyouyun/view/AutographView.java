/*
 * Builds one Path from touch events and redraws it after every event, so the view shows every
 * stroke since the last clear. DOWN starts a subpath, MOVE extends it with quadratic curves
 * through midpoints, and UP finishes it with a line. mSigned records whether any segment was
 * added.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger draws black strokes; the screen captures the drawing as a bitmap.
 */
public class AutographView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Previous touch point, updated after every event; each MOVE uses it as the curve's control
     * point.
     */
    private float mLastX, mLastY;
    private boolean mSigned;

    public AutographView(Context context) {
        this(context, null);
    }

    public AutographView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // 3dp stroke, for example 6 pixels on a density 2 screen.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the finger starts
                // moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Smooths the stroke by ending each curve at the midpoint of the last and current
                // points. For example, last (0,0) and now (10,20) give a curve controlled by (0,0)
                // that ends at (5,10).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                // Joins the last curve end to the lift point, so even a plain tap adds a segment
                // and marks the pad signed.
                mPath.lineTo(x, y);
                mSigned = true;
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    /**
     * Wipes the signature.
     */
    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    /**
     * True once something has been drawn since the last clear.
     */
    public boolean isSign() {
        return mSigned;
    }
}
