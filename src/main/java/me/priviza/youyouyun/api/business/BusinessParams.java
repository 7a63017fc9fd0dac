/*
 * BusinessParams has static factories for the two Business bodies: an empty BusinessCollection for
 * the list, and a BusinessInfo filled through its setters for an update. Neither factory checks
 * its arguments, so nulls pass straight into the bean.
 */
package me.priviza.youyouyun.api.business;

/**
 * Request bodies for the Business interface.
 */
public class BusinessParams {

    /**
     * Each call returns a fresh instance; nothing is cached.
     */
    public static BusinessCollection getList() {
        return new BusinessCollection();
    }

    /**
     * Saves a lead's remark, intended product and visit status; descr is the label of the intent.
     */
    public static BusinessInfo update(String id, String remark, String productId, int status, String descr) {
        // Every field is set, so an update always carries remark, productId, status and descr
        // together. A caller changing only one of them must still pass the current values of the
        // others.
        BusinessInfo info = new BusinessInfo();
        info.setId(id);
        info.setRemark(remark);
        info.setProductId(productId);
        info.setStatus(status);
        info.setDescr(descr);
        return info;
    }

    /**
     * The list is the user's own, so the body is empty.
     */
    public static class BusinessCollection {
    }

    public static class BusinessInfo {

        private String id;
        private String remark;
        private String productId;
        /**
         * This is a primitive int, so a BusinessInfo built without setStatus holds 0.
         */
        private int status;
        private String descr;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }
    }
}
