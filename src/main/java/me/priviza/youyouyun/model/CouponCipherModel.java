/*
 * Wraps a list of CouponciphersBean entries in a ResultBean beside status and message. Each entry
 * bundles the coupon's own terms and time window with a copy of one product's display data and
 * final price. One entry is therefore enough to show both the coupon and that product.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the password coupon list. */
public class CouponCipherModel {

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

        private List<CouponciphersBean> couponciphers;

        public List<CouponciphersBean> getCouponciphers() {
            return couponciphers;
        }

        public void setCouponciphers(List<CouponciphersBean> couponciphers) {
            this.couponciphers = couponciphers;
        }

        /** A password coupon; type 0 is cash, otherwise limitValue is a discount in tenths. */
        public static class CouponciphersBean {

            private String name;
            /**
             * Stored exactly as set, with no trimming or case folding. Comparing ciphers needs
             * equals on the exact text.
             */
            private String cipher;
            /**
             * Tested as 0 versus anything else, per the class note. Because it is an int, an unset
             * type reads 0 and so falls on the cash side.
             */
            private int type;
            /**
             * A double whose meaning depends on type: the same number, say 8, reads differently
             * when type is 0 than otherwise. Read type before interpreting it.
             */
            private double limitValue;
            private String descr;
            /**
             * Times are longs, and nothing here checks that startTime comes before endTime. A bean
             * can therefore hold a window that ends before it starts.
             */
            private long startTime;
            private long endTime;
            private String companyId;
            private String useProductId;
            /**
             * Null until set, like the other product strings, so an entry without product data
             * returns null from getUseProductName.
             */
            private String useProductName;
            private String useProductImage;
            private String useProductClassModel;
            /**
             * A double that defaults to 0.0, so a coupon with no product data shows a price of 0.0
             * rather than an absent one. The product fields as a group are independent of type and
             * limitValue.
             */
            private double useProductFinalPrice;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCipher() {
                return cipher;
            }

            public void setCipher(String cipher) {
                this.cipher = cipher;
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

            public double getUseProductFinalPrice() {
                return useProductFinalPrice;
            }

            public void setUseProductFinalPrice(double useProductFinalPrice) {
                this.useProductFinalPrice = useProductFinalPrice;
            }
        }
    }
}
