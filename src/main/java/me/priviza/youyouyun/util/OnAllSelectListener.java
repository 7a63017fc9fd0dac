/*
 * Callback that reports whether all items are now selected.
 */
package me.priviza.youyouyun.util;

public interface OnAllSelectListener {
    void allSelect(boolean isAllselect);
}
