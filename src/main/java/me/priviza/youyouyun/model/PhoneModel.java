/*
 * Holds one phone string and a flag, with no checks.
 */
package me.priviza.youyouyun.model;

/** A phone number chosen for an order; bOuterPhone marks a number from outside the offered list. */
public class PhoneModel {

    private String phone;
    private boolean bOuterPhone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accessor names keep the field's lowercase b after is and set, giving isbOuterPhone and
     * setbOuterPhone; the flag reads false when unset.
     */
    public boolean isbOuterPhone() {
        return bOuterPhone;
    }

    public void setbOuterPhone(boolean bOuterPhone) {
        this.bOuterPhone = bOuterPhone;
    }
}
