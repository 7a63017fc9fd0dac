/*
 * Carries a status code and a message, plus a ResultBean with the master order number and a second
 * status of its own. The two status fields are separate and must not be confused.
 */
package me.priviza.youyouyun.model;

/** Reply to placing an order; result status 1 opens the order itself instead of the payment. */
public class OrderSettleModel {

    private int status;
    private String message;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Held as a long, so a number wider than an int fits; it reads 0 when never set.
         */
        private long masterOrderSn;
        private int status;

        public long getMasterOrderSn() {
            return masterOrderSn;
        }

        public void setMasterOrderSn(long masterOrderSn) {
            this.masterOrderSn = masterOrderSn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
