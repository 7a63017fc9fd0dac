/*
 * A FrameLayout with the plain constructors that declares the callback screens implement to react
 * to the header's back action.
 */
package me.priviza.youyouyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen header; screens hear its back action through OnBackListener.
 */
public class ExtensibleHeader extends FrameLayout {

    public ExtensibleHeader(Context context) {
        super(context);
    }

    public ExtensibleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnBackListener {
        void onBack(View v);
    }
}
