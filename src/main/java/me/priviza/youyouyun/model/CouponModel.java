/*
 * Lists coupons for display. Each CouponsBean keeps the coupon's id, terms, time window, two
 * counts and one image string, fewer fields than the detail or cipher shapes. The list sits in a
 * ResultBean, so reading it goes through getResult().getCoupons(), with a null check at each step.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the online coupon list. */
public class CouponModel {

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
         * The getter returns the stored list itself, so sorting or filtering the returned list
         * also reorders or trims this model's list.
         */
        private List<CouponsBean> coupons;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        /** A coupon; type 0 is cash, otherwise limitValue is a discount in tenths. */
        public static class CouponsBean {

            private String id;
            private String name;
            /**
             * An unset type reads 0, which the class note counts as cash.
             */
            private int type;
            /**
             * A double: 8.5 is held exactly, but 0.1 is only approximated. Compare with a
             * tolerance rather than ==.
             */
            private double limitValue;
            /**
             * Longs stored as given, with no ordering check between start and end.
             */
            private long startTime;
            private long endTime;
            /**
             * Independent ints that default to 0. Nothing here compares them, so useAmount 12 with
             * amount 10 is stored unchanged.
             */
            private int amount;
            private int useAmount;
            /**
             * The only product field in this shape; null until set.
             */
            private String useProductImage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getLimitValue() {
                return limitValue;
            }

            public void setLimitValue(double limitValue) {
                this.limitValue = limitValue;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public int getUseAmount() {
                return useAmount;
            }

            public void setUseAmount(int useAmount) {
                this.useAmount = useAmount;
            }

            public String getUseProductImage() {
                return useProductImage;
            }

            public void setUseProductImage(String useProductImage) {
                this.useProductImage = useProductImage;
            }
        }
    }
}
