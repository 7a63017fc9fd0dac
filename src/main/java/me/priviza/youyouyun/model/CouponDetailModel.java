/*
 * Holds one coupon, not a list: the ResultBean has a single CouponBean, reached by
 * getResult().getCoupon(). The coupon carries an id, its terms, two int counts and the same
 * product strings as the cipher list, but no final price.
 */
package me.priviza.youyouyun.model;

/** Reply of a coupon's details. */
public class CouponDetailModel {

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
         * A single reference, null until set. getResult().getCoupon().getName() therefore throws
         * NullPointerException when the reply has no coupon.
         */
        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        /** A coupon; type 0 is cash, otherwise limitValue is a discount in tenths. */
        public static class CouponBean {

            /**
             * The coupon's id string. As a reference it stays null until setId is called, unlike
             * the numeric fields, which start at 0.
             */
            private String id;
            private String name;
            /**
             * An int, so an unset type reads 0 and falls under the class note's cash rule.
             */
            private int type;
            /**
             * A double that defaults to 0.0. The setter takes any value, so negative or
             * out-of-range figures are stored unchecked.
             */
            private double limitValue;
            private String descr;
            /**
             * Longs with no check between them; a bean whose endTime is smaller than startTime is
             * stored as given.
             */
            private long startTime;
            private long endTime;
            /**
             * Two separate ints, neither derived from the other. Nothing keeps useAmount at or
             * below amount: for example, amount 10 with useAmount 12 is stored unchanged.
             */
            private int amount;
            private int useAmount;
            /**
             * Kept as a string id with no lookup; the bean does not tie it to any company object.
             */
            private String companyId;
            private String useProductId;
            private String useProductName;
            private String useProductImage;
            /**
             * The last of the product strings. All four are null until set and independent of each
             * other, so a detail can carry an image without a name.
             */
            private String useProductClassModel;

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

            public String getDescr() {
                return descr;
            }

            public void setDescr(String descr) {
                this.descr = descr;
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

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getUseProductId() {
                return useProductId;
            }

            public void setUseProductId(String useProductId) {
                this.useProductId = useProductId;
            }

            public String getUseProductName() {
                return useProductName;
            }

            public void setUseProductName(String useProductName) {
                this.useProductName = useProductName;
            }

            public String getUseProductImage() {
                return useProductImage;
            }

            public void setUseProductImage(String useProductImage) {
                this.useProductImage = useProductImage;
            }

            public String getUseProductClassModel() {
                return useProductClassModel;
            }

            public void setUseProductClassModel(String useProductClassModel) {
                this.useProductClassModel = useProductClassModel;
            }
        }
    }
}
