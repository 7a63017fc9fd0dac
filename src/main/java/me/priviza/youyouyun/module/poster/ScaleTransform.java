/*
 * A ViewPager page transformer that shrinks and tilts pages according to their offset from the
 * centre. The centred page is full size and flat, and pages one or more positions away sit at 70%
 * scale with a 10 degree Y rotation.
 */
package me.priviza.youyouyun.module.poster;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Describe:ViewPager的切换动画<br/>
 */

public class ScaleTransform implements ViewPager.PageTransformer {

    /**
     * The Y rotation in degrees reached at an offset of one page or more: +10 for pages to the
     * left and -10 for pages to the right.
     */
    private static final float DEFAULT_MAX_ROTATE = 10.f;

    @Override
    public void transformPage(View view, float position) {
        // A vertical-middle pivot keeps pages vertically centred while they scale and rotate.
        view.setPivotY(view.getHeight() / 2);
        if (position < -1) { // [-Infinity,-1)
            view.setRotationY(DEFAULT_MAX_ROTATE);
            view.setPivotX(view.getWidth());
            view.setScaleX(0.7f);
            view.setScaleY(0.7f);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float tempScale = position < 0 ? 1 + position : 1 - position;
            // Rotation is linear in offset: position -0.5 gives 5 degrees and 0.5 gives -5
            // degrees.
            view.setRotationY(-position * DEFAULT_MAX_ROTATE);
            if (position < 0) {
                view.setPivotX(view.getWidth() * (0.5f + 0.5f * -position));
                view.setPivotX(view.getWidth());
            } else {
                view.setPivotX(view.getWidth() * 0.5f * (1 - position));
                view.setPivotX(0);
            }
            // tempScale equals 1 - |position|, so the scale falls linearly from 1 at the centre to
            // 0.7 one page away. For example, position 0.5 gives 0.7 + 0.5 * 0.3 = 0.85.
            float scaleFactor = 0.7f + tempScale * 0.3f;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            view.setRotationY(-DEFAULT_MAX_ROTATE);
            view.setPivotX(0);
            view.setScaleX(0.7f);
            view.setScaleY(0.7f);
        }


    }
}
