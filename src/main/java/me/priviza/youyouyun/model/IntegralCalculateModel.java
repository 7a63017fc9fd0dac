/*
 * Holds the reply of a points calculation: a status code, a message and a single ResultBean whose
 * only field is the computed value.
 */
package me.priviza.youyouyun.model;

/** Reply of a points calculation. */
public class IntegralCalculateModel {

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
         * A double, so fractional results are kept; unset it reads 0.0, which looks the same as a
         * real zero result.
         */
        private double value;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
