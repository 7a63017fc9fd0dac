/*
 * Holds a mixed payment response: message and status at the top and a ResultBean with money and
 * credit amounts, a long responseAt and one InstallmentInfoBean. Every accessor stores or returns
 * its field unchanged, so any rounding or totals must come from whoever calls the setters. Unset
 * doubles and ints stay zero and unset references stay null.
 */
package me.priviza.youyouyun.model;

public class MixRecommendModel {

    private String message;
    private ResultBean result;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null until setResult runs; chained calls such as getResult().getInstallmentInfo() throw
     * NullPointerException if either level is unset.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class ResultBean {

        private double canUsePayCredit;
        private double cashPayMoney;
        private double customMoney;
        private double huabeiCredit;
        /**
         * A single installment object rather than a list as in CalculateModel; it stays null until
         * setInstallmentInfo is called.
         */
        private InstallmentInfoBean installmentInfo;
        private long responseAt;
        /**
         * Kept as its own field; nothing here adds cashPayMoney or the credit amounts into it.
         */
        private double totalPayMoney;

        public double getCanUsePayCredit() {
            return canUsePayCredit;
        }

        public void setCanUsePayCredit(double canUsePayCredit) {
            this.canUsePayCredit = canUsePayCredit;
        }

        public double getCashPayMoney() {
            return cashPayMoney;
        }

        public void setCashPayMoney(double cashPayMoney) {
            this.cashPayMoney = cashPayMoney;
        }

        public double getCustomMoney() {
            return customMoney;
        }

        public void setCustomMoney(double customMoney) {
            this.customMoney = customMoney;
        }

        public double getHuabeiCredit() {
            return huabeiCredit;
        }

        public void setHuabeiCredit(double huabeiCredit) {
            this.huabeiCredit = huabeiCredit;
        }

        /**
         * Returns the stored instance, so changes made through it are seen by this ResultBean.
         */
        public InstallmentInfoBean getInstallmentInfo() {
            return installmentInfo;
        }

        public void setInstallmentInfo(InstallmentInfoBean installmentInfo) {
            this.installmentInfo = installmentInfo;
        }

        public long getResponseAt() {
            return responseAt;
        }

        public void setResponseAt(long responseAt) {
            this.responseAt = responseAt;
        }

        public double getTotalPayMoney() {
            return totalPayMoney;
        }

        public void setTotalPayMoney(double totalPayMoney) {
            this.totalPayMoney = totalPayMoney;
        }

        public static class InstallmentInfoBean {

            private double eachFee;
            private double eachPrin;
            /**
             * An int, so a fractional rate cannot be stored, unlike the double feeRate in
             * CalculateModel's installment bean.
             */
            private int feeRate;
            private int installmentNum;
            private double prinAndFee;
            /**
             * Stored independently; no code here checks that totalFee equals eachFee times
             * installmentNum, or that totalPrin matches eachPrin in the same way.
             */
            private double totalFee;
            private double totalPrin;
            /**
             * An int with no range check; its values are not interpreted anywhere in this class.
             */
            private int type;

            public double getEachFee() {
                return eachFee;
            }

            public void setEachFee(double eachFee) {
                this.eachFee = eachFee;
            }

            public double getEachPrin() {
                return eachPrin;
            }

            public void setEachPrin(double eachPrin) {
                this.eachPrin = eachPrin;
            }

            public int getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(int feeRate) {
                this.feeRate = feeRate;
            }

            public int getInstallmentNum() {
                return installmentNum;
            }

            public void setInstallmentNum(int installmentNum) {
                this.installmentNum = installmentNum;
            }

            /**
             * Returns the raw value with no rounding, unlike
             * CalculateModel.ResultBean.InstallmentInfosBean.getPrinAndFee, which trims to two
             * decimals.
             */
            public double getPrinAndFee() {
                return prinAndFee;
            }

            public void setPrinAndFee(double prinAndFee) {
                this.prinAndFee = prinAndFee;
            }

            public double getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(double totalFee) {
                this.totalFee = totalFee;
            }

            public double getTotalPrin() {
                return totalPrin;
            }

            public void setTotalPrin(double totalPrin) {
                this.totalPrin = totalPrin;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
