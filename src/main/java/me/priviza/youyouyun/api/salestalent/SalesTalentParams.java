/*
 * Converts the chosen period to its int ordinal at construction and keeps only that number.
 */
package me.priviza.youyouyun.api.salestalent;

/**
 * Body of SalesTalent.requestRank: the ranking period, sent as the Type ordinal.
 */
public class SalesTalentParams {

    private int type;

    public SalesTalentParams(Type type) {
        // Uses ordinal(), so Monthly becomes 2; a null type throws NullPointerException here.
        this.type = type.ordinal();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Order matters: Yesterday 0, Weekly 1, Monthly 2.
     */
    public enum Type {
        Yesterday,
        Weekly,
        Monthly
    }
}
