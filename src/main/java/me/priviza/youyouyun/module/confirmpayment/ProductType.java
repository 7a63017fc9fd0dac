/*
 * Maps three product kinds to their classModel strings, for example DianXinMix to "dianxinMix";
 * each constant keeps its string in a final field read by getValue.
 */
package me.priviza.youyouyun.module.confirmpayment;

/**
 * Product kinds told apart by an order's classModel; the telecom kinds need the buyer's documents.
 */
public enum ProductType {
    DianXin("dianxin"), DianXinMix("dianxinMix"), DianXinBuyPass("dianxinBuyPass");

    private final String value;

    ProductType(String value) {
        this.value = value;
    }

    /** The classModel this kind carries. */
    public String getValue() {
        return value;
    }
}
