package me.priviza.youyouyun.module.orderdetail;

/**
 * An order's invoice type as the server codes it (the same codes as the invoice screen's
 * ordinals), with the text shown for it.
 */
public enum InvoiceType {
    None(0, "不需要发票"), Personal(1, "个人"), Company(2, "企业");

    private final int type;
    private final String desc;

    InvoiceType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /** Maps a server code to its type; unknown codes give None. */
    public static InvoiceType parse(int type) {
        for (InvoiceType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return None;
    }
}
