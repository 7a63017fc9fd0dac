/*
 * Holds only fixed display data: each tab's glyph and label, read through getters. Reordering or
 * inserting constants shifts the position of every tab after them.
 */
package me.priviza.youyouyun.module.ordermanage;

/**
 * The status tabs of the order list, in tab order: all, unpaid, awaiting shipment, shipped,
 * refunded and finished. The activity maps tab positions to order statuses in this order.
 */
public enum OrderManagerTab {
    /**
     * A new tab is added as a constant in its display position.
     */
    All("≡", "全部"), WaitPay("¥", "待付款"), WaitSend("□", "待发货"), Sended("➜", "待收货"),
    Refunded("↺", "已退款"), Finished("✓", "已完成");

    private final String resIcon;
    private final String resName;

    OrderManagerTab(String resIcon, String resName) {
        this.resIcon = resIcon;
        this.resName = resName;
    }

    /** The tab's glyph, drawn with the order-manage icon font. */
    public String getResIcon() {
        return resIcon;
    }

    public String getResName() {
        return resName;
    }
}
