/*
 * Wraps the order number in a single string field with a getter and setter.
 */
package me.priviza.youyouyun.model;

/** Body of an order push: the order number. */
public class PushMessageOrderModel {

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
