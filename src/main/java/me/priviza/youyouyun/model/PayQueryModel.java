/*
 * Carries a status code and a message with a ResultBean whose tradeStatus string gives the payment
 * state.
 */
package me.priviza.youyouyun.model;

/** Payment state of an order. */
public class PayQueryModel {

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
         * Kept as a string, so compare it with equals, and check getResult() for null first.
         */
        private String tradeStatus;

        public String getTradeStatus() {
            return tradeStatus;
        }

        public void setTradeStatus(String tradeStatus) {
            this.tradeStatus = tradeStatus;
        }
    }
}
