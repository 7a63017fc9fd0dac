/*
 * Holds a calculation response as three layers: the top object keeps message, status and a
 * ResultBean, and the ResultBean keeps order totals and a list of InstallmentInfosBean entries.
 * Every field is written through its setter and read through its getter with no checks, so unset
 * references stay null and unset numbers stay zero. getPrinAndFee is the one accessor that changes
 * what it returns. It rounds the stored value to two decimals on every read, while the field
 * itself keeps full precision.
 */
package me.priviza.youyouyun.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CalculateModel {

    private String message;
    private ResultBean result;
    /**
     * Stays 0 until setStatus is called; nothing in this class interprets the value.
     */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an enclosing CalculateModel instance.
     */
    public static class ResultBean {

        private double orderPayMoney;
        private double orderShippingFee;
        private double orderSumPrice;
        /**
         * Null until setInstallmentInfos runs; the getter hands back the stored list itself, so
         * adding to or removing from it changes this bean.
         */
        private List<InstallmentInfosBean> installmentInfos;

        public double getOrderPayMoney() {
            return orderPayMoney;
        }

        public void setOrderPayMoney(double orderPayMoney) {
            this.orderPayMoney = orderPayMoney;
        }

        public double getOrderShippingFee() {
            return orderShippingFee;
        }

        public void setOrderShippingFee(double orderShippingFee) {
            this.orderShippingFee = orderShippingFee;
        }

        public double getOrderSumPrice() {
            return orderSumPrice;
        }

        public void setOrderSumPrice(double orderSumPrice) {
            this.orderSumPrice = orderSumPrice;
        }

        public List<InstallmentInfosBean> getInstallmentInfos() {
            return installmentInfos;
        }

        public void setInstallmentInfos(List<InstallmentInfosBean> installmentInfos) {
            this.installmentInfos = installmentInfos;
        }

        public static class InstallmentInfosBean {

            private double eachFee;
            private double eachPrin;
            /**
             * Held as a double here, so a fractional rate survives; the similar installment bean
             * in MixRecommendModel stores it as an int.
             */
            private double feeRate;
            private int installmentNum;
            private double prinAndFee;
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

            public double getFeeRate() {
                return feeRate;
            }

            public void setFeeRate(double feeRate) {
                this.feeRate = feeRate;
            }

            public int getInstallmentNum() {
                return installmentNum;
            }

            public void setInstallmentNum(int installmentNum) {
                this.installmentNum = installmentNum;
            }

            public double getPrinAndFee() {
                // The getter rounds rather than returning the raw field, so a value like 123.456
                // comes back as 123.46. The pattern ".00" drops the leading zero, so 0.5 formats
                // as ".50", which still parses as 0.5. The symbols are fixed to a point decimal
                // mark, which Double.parseDouble reads whatever the default locale.
                DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.US));
                // DecimalFormat rounds half-even by default, so an exact tie such as 0.125 becomes
                // 0.12 while 0.375 becomes 0.38. A fresh formatter is built on each call, so no
                // formatter state is shared between callers.
                return Double.parseDouble(df.format(prinAndFee));
            }

            public void setPrinAndFee(double prinAndFee) {
                this.prinAndFee = prinAndFee;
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
