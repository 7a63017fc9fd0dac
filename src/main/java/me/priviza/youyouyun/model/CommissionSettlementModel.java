/*
 * Holds one ResultBean of five settlement totals beside status and message. Each total is an
 * independent double that defaults to 0.0, so a missing field and a real zero look the same.
 * Nothing here relates the totals to each other.
 */
package me.priviza.youyouyun.model;

/** Reply of the commission settlement totals. */
public class CommissionSettlementModel {

    private int status;
    private String message;
    /**
     * Null until set, so getResult().getSumPrice() throws NullPointerException on a reply without
     * a result.
     */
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

        private double sumPrice;
        /**
         * The two applied-money sums differ only by their 0 and 1 suffixes. The code gives neither
         * a meaning, so keep them apart rather than adding them together.
         */
        private double sumApplMoney0;
        private double sumApplMoney1;
        private double sumCommission;
        /**
         * Stored apart from sumCommission; neither value is derived from the other here.
         */
        private double lastSumCommission;

        public double getSumPrice() {
            return sumPrice;
        }

        public void setSumPrice(double sumPrice) {
            this.sumPrice = sumPrice;
        }

        public double getSumApplMoney0() {
            return sumApplMoney0;
        }

        public void setSumApplMoney0(double sumApplMoney0) {
            this.sumApplMoney0 = sumApplMoney0;
        }

        public double getSumApplMoney1() {
            return sumApplMoney1;
        }

        public void setSumApplMoney1(double sumApplMoney1) {
            this.sumApplMoney1 = sumApplMoney1;
        }

        public double getSumCommission() {
            return sumCommission;
        }

        public void setSumCommission(double sumCommission) {
            this.sumCommission = sumCommission;
        }

        public double getLastSumCommission() {
            return lastSumCommission;
        }

        public void setLastSumCommission(double lastSumCommission) {
            this.lastSumCommission = lastSumCommission;
        }
    }
}
