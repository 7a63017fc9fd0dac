/*
 * Lists the five marketing tabs with their page index, display name and icon. Names and icon
 * drawable names come from two string arrays, indexed by each tab's idx. parse maps a pager
 * position back to its tab.
 */
package me.priviza.youyouyun.module.extension;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 体验营销TabMenu
 */

public enum ExtensionTab {
    SECKILL(0), GROUP(1), EVENTS(2),AWARD(3), CREDIT(4);
    /**
     * Instance field initializers run before the constructor body, so each constant reads both
     * arrays itself. Each array needs at least five entries, or the constructor throws.
     */
    private String[] names = UIHelper.getStringArray(R.array.extension_menu_text);
    private String[] iconDrawable = UIHelper.getStringArray(R.array.extension_menu_icon_drawable);
    private int idx;
    private String resName;
    private String resIcon;
    private String resIconDrawable;

    ExtensionTab(int idx) {
        this.idx = idx;
        this.resName = names[idx];
        this.resIconDrawable = iconDrawable[idx];
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public int getResIconDrawable() {
        // The stored name is resolved to a drawable resource id on each call, using the
        // application context.
        return UIHelper.getDrawable(SKApplication.getContext(),resIconDrawable);
    }

    public void setResIconDrawable(String resIconDrawable) {
        this.resIconDrawable = resIconDrawable;
    }

    public static ExtensionTab parse(int position) {
        for (ExtensionTab extensionTab : ExtensionTab.values()) {
            if (position == extensionTab.getIdx()) {
                return extensionTab;
            }
        }
        // Any position without a matching idx, such as 7 or -1, falls back to SECKILL.
        return SECKILL;
    }
}
