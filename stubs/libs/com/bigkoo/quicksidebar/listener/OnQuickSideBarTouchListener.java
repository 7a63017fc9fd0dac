// Stand-in for quicksidebar's OnQuickSideBarTouchListener (not served by any registry here): what QuickSideBarView reports.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {

    /** The finger is on letter (index position), whose centre is y pixels from the bar's top. */
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
