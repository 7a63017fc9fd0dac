/*
 * Forwards every scroll change to one optional listener and adds one final call, carrying the
 * current position, when a touch gesture ends.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position, and when the finger lifts.
 */
public class SmoothScrollView extends ScrollView {

    private OnScrollListener mOnScrollListener;

    public SmoothScrollView(Context context) {
        super(context);
    }

    public SmoothScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Fires for every change, including fling steps after the finger lifts, so calls with
            // isScroll false can still follow the true call.
            mOnScrollListener.onScroll(t, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so getScrollY below already includes the gesture's last move; a
        // cancelled gesture is reported like a lift.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (mOnScrollListener != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            mOnScrollListener.onScroll(getScrollY(), true);
        }
        return handled;
    }

    public interface OnScrollListener {
        /**
         * isScroll is false for each scroll step and true once the finger lifts.
         */
        void onScroll(int scrollY, boolean isScroll);
    }
}
