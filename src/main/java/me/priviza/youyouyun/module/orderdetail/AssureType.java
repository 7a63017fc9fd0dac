/*
 * Pairs each server code with its label. parse turns the integer from an order into a constant,
 * and getDesc gives the text to show.
 */
package me.priviza.youyouyun.module.orderdetail;

/**
 * Whether an order is guaranteed, as the server codes its isAssure flag, with the text shown
 * for it.
 */
public enum AssureType {
    None(0, "无担保"), Assure(1, "有担保");

    private final int type;
    private final String desc;

    AssureType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** Maps the isAssure flag to its type; unknown values give None. */
    public static AssureType parse(int type) {
        // A linear scan over values(): 1 gives Assure, while 2 or -1 find no match and fall back
        // to None.
        for (AssureType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return None;
    }
}
