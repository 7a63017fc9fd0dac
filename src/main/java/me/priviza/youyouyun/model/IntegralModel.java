/*
 * Holds the reply of a user's points total: a status code, a message and a single ResultBean with
 * one int total.
 */
package me.priviza.youyouyun.model;

/** Reply of the user's points total. */
public class IntegralModel {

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
         * An int, so totals stay whole numbers; a missing ResultBean must be checked before
         * reading it, while an unset total reads 0.
         */
        private int integralAll;

        public int getIntegralAll() {
            return integralAll;
        }

        public void setIntegralAll(int integralAll) {
            this.integralAll = integralAll;
        }
    }
}
