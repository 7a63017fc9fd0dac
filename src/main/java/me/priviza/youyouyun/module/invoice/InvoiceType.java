/*
 * Lists the invoice types, whose ordinals the invoice screen stores and passes in intent extras,
 * and maps each one to display text.
 */
package me.priviza.youyouyun.module.invoice;

/**
 * 发票类型
 */

public enum InvoiceType {
    /**
     * 不需要发票
     */
    None,
    /**
     * 个人
     */
    Personal,
    /**
     * 企业
     */
    Company;

    /**
     * Searches by ordinal. Any out-of-range value, such as -1 or 3, falls back to None.
     */
    public static InvoiceType parse(int i) {
        for (InvoiceType type : InvoiceType.values()) {
            if (type.ordinal() == i) {
                return type;
            }
        }
        return None;
    }

    /**
     * The type's text, as the order details show it.
     */
    public String getDesc() {
        switch (this) {
            case Personal:
                return "个人";
            case Company:
                return "企业";
            default:
                return "不需要发票";
        }
    }
}
