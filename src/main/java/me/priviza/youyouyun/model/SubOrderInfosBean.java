/*
 * Holds one sub-order entry as five plain fields with matching getters and setters and no checks,
 * so unset strings stay null and payMoney and paySort stay 0.
 */
package me.priviza.youyouyun.model;

public class SubOrderInfosBean {

    private double payMoney;
    private int paySort;
    private String qrCode;
    private String subOrderNo;
    private String subject;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPaySort() {
        return paySort;
    }

    public void setPaySort(int paySort) {
        this.paySort = paySort;
    }

    /**
     * Returns the qrCode string exactly as it was set; nothing here builds or parses it.
     */
    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getSubOrderNo() {
        return subOrderNo;
    }

    public void setSubOrderNo(String subOrderNo) {
        this.subOrderNo = subOrderNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
