package me.priviza.youyouyun.model;

/** Coupon cipher carried with an order: its value and the salesperson it belongs to. */
public class CipherInfoModel {

    private String value;
    private String salesId;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }
}
