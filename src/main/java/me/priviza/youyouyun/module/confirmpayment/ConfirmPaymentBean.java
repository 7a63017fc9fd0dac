/*
 * Keeps the buyer's entries for the order confirmation screen in one process-wide instance reached
 * through getInstance, so values set on one visit are still there on the next. clear drops that
 * instance rather than resetting its fields: a reference taken before clear keeps the old values,
 * while getInstance hands out a fresh, empty object. The fields hold the buyer's contact data, a
 * delivery AddressBean, a remark, and name, ID card and image strings.
 */
package me.priviza.youyouyun.module.confirmpayment;

import me.priviza.youyouyun.module.address.AddressBean;

/**
 * What the buyer entered on the order confirmation screen, kept in memory for the next visit
 * until cleared.
 */
public class ConfirmPaymentBean {

    private String buyerName;
    private String buyerPhone;
    /**
     * The AddressBean object itself is stored, not a copy, so later changes to it show here.
     */
    private AddressBean address;
    private String remark;
    private String name;
    private String idCard;
    private String idCardPath;
    private String front;
    private String reverse;
    private String hand;
    private String bankFront;
    private String bankPath;

    /**
     * Null until the first getInstance call, and again after clear.
     */
    private static ConfirmPaymentBean instance;

    /**
     * Synchronized on the class, the same lock clear uses, so a get and a clear on two threads
     * cannot interleave inside the null check.
     */
    public static synchronized ConfirmPaymentBean getInstance() {
        if (instance == null) {
            instance = new ConfirmPaymentBean();
        }
        return instance;
    }

    /** Drops the kept data; the next getInstance starts empty. */
    public static synchronized void clear() {
        instance = null;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public String getHand() {
        return hand;
    }

    public void setHand(String hand) {
        this.hand = hand;
    }

    public String getBankFront() {
        return bankFront;
    }

    public void setBankFront(String bankFront) {
        this.bankFront = bankFront;
    }

    public String getBankPath() {
        return bankPath;
    }

    public void setBankPath(String bankPath) {
        this.bankPath = bankPath;
    }
}
