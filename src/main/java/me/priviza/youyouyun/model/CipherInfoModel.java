/*
 * A mutable holder that pairs a cipher value with a sales id. Both fields start null, and the
 * setters store whatever string they receive without checks.
 */
package me.priviza.youyouyun.model;

/** Cipher info sent with an order: the cipher value and the salesperson it names. */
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
