/*
 * Carries a status code, a message and a ResultBean whose single double gives a lowest payable
 * amount. The nested bean is null until set, so callers must check it before reading the value.
 */
package me.priviza.youyouyun.model;

/** Lowest price an order may be changed to; negative when the price cannot change. */
public class OrderPriceModel {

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
         * Reads 0.0 when never set, which is not negative, so an absent value is never read as the
         * no-change case.
         */
        private double min_paymoney;

        public double getMin_paymoney() {
            return min_paymoney;
        }

        public void setMin_paymoney(double min_paymoney) {
            this.min_paymoney = min_paymoney;
        }
    }
}
