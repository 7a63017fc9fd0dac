/*
 * A FrameLayout whose children can be dragged with a finger inside its bounds through
 * ViewDragHelper. Touches are intercepted and fed to the helper, whose callbacks clamp each drag
 * so the child stays fully inside. On each down, dispatchTouchEvent records whether the touch
 * landed on the first child. During moves on that child it tells the parent not to intercept, so
 * dragging it does not scroll an enclosing container.
 */
package me.priviza.youyouyun.module.poster;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DragView extends FrameLayout {

    private ViewDragHelper mDragHelper;
    /**
     * 控制父窗体是否拦截触摸事件
     */
    private boolean isInner = false;

    public DragView(@NonNull Context context) {
        super(context);
        init();
    }

    public DragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化ViewDragHelper
     */
    private void init() {
        // A sensitivity of 1.0 keeps the helper's normal touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child may be captured, so whichever child is under the finger can be
                // dragged.
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int
                    dx) {
                // Keeps the left edge between 0 and parent width minus child width; with parent
                // 1080 and child 200, left 950 becomes 880 and -10 becomes 0.
                if (left > getWidth() - child.getMeasuredWidth()) {
                    left = getWidth() - child.getMeasuredWidth();
                } else if (left < 0) {
                    left = 0;
                }
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The same clamp applied vertically: top stays between 0 and parent height minus
                // child height.
                if (top > getHeight() - child.getMeasuredHeight()) {
                    top = getHeight() - child.getMeasuredHeight();
                } else if (top < 0) {
                    top = 0;
                }
                return top;
            }
        });
    }

    /**
     * 重写onInterceptTouchEvent方法处理拦截
     * 必须ViewDragHelper.shouldInterceptTouchEvent(event);
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 必须要写，并且要将事件传递给mDragHelper,否则没法处理触摸传递事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDragHelper.processTouchEvent(ev);
        // Returns true so this view keeps receiving the rest of the gesture after the down event.
        return true;
    }

    /**
     * 处理父窗体对触摸事件的申请
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first child is hit-tested; with no children the flag keeps its previous
                // value.
                if (getChildCount() > 0) {
                    View childView = getChildAt(0);
                    if (ev.getX() >= childView.getLeft() && ev.getX() <=
                            childView.getRight() && ev.getY() >= childView.getTop() && ev
                            .getY() <= childView.getBottom()) {
                        isInner = true;
                    } else {
                        isInner = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Reset when a gesture ends so the next gesture starts without blocking the
                // parent.
                isInner = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While the gesture began inside the child, parent interception is disallowed;
                // outside it, it is allowed again.
                getParent().requestDisallowInterceptTouchEvent(isInner);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
