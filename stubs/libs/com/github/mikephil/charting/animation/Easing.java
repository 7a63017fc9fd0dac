// Stand-in for MPAndroidChart's Easing (not served by any registry here): only the names the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad, EaseOutCubic
    }
}
