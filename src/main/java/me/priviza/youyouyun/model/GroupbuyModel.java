/*
 * Holds a reply whose result is one object with two flat lists: groups in groupbuyMasterList and
 * products in groupbuyDetailList. Products are not nested under their groups; each detail entry
 * carries a masterId, so building a group's product list means scanning groupbuyDetailList and
 * keeping entries whose masterId equals that group's id. Every class just stores what its setters
 * receive, and both list getters return the stored lists themselves.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the group-buy list: the groups and their products. */
public class GroupbuyModel {

    private int status;
    private String message;
    /**
     * A single object rather than a list, null until set; each of the two lists inside it must be
     * null-checked separately.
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

    /**
     * Static nesting lets this and its inner beans be built without an outer instance.
     */
    public static class ResultBean {

        private List<GroupbuyMasterListBean> groupbuyMasterList;
        /**
         * Example: groups with ids a and b and products with masterId a, a and b give group a two
         * products and group b one; a product whose masterId matches no group id is reached by no
         * group in such a scan.
         */
        private List<GroupbuyDetailListBean> groupbuyDetailList;

        public List<GroupbuyMasterListBean> getGroupbuyMasterList() {
            return groupbuyMasterList;
        }

        public void setGroupbuyMasterList(List<GroupbuyMasterListBean> groupbuyMasterList) {
            this.groupbuyMasterList = groupbuyMasterList;
        }

        public List<GroupbuyDetailListBean> getGroupbuyDetailList() {
            return groupbuyDetailList;
        }

        public void setGroupbuyDetailList(List<GroupbuyDetailListBean> groupbuyDetailList) {
            this.groupbuyDetailList = groupbuyDetailList;
        }

        /** A group of group-buy products. */
        public static class GroupbuyMasterListBean {

            private String id;
            /**
             * A group keeps only an id and one image path string; in this structure its products
             * are found only through masterId.
             */
            private String imagePath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }

        /** A group-buy product of the group masterId. */
        public static class GroupbuyDetailListBean {

            private String id;
            /**
             * Links this product to GroupbuyMasterListBean.id; both are strings, so matching them
             * needs equals rather than ==.
             */
            private String masterId;
            private String companyId;
            private String classModel;
            private String productName;
            private String adImage;
            private double finalPrice;
            private double commission;
            /**
             * Per-product limit, stored apart from the team's minLimitNum in GroupBuyExtraModel;
             * nothing links the two here.
             */
            private int minLimitNum;
            /**
             * An int code with no meaning defined in this class; unset it reads 0.
             */
            private int groupbuyStatus;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMasterId() {
                return masterId;
            }

            public void setMasterId(String masterId) {
                this.masterId = masterId;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getClassModel() {
                return classModel;
            }

            public void setClassModel(String classModel) {
                this.classModel = classModel;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getAdImage() {
                return adImage;
            }

            public void setAdImage(String adImage) {
                this.adImage = adImage;
            }

            public double getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(double finalPrice) {
                this.finalPrice = finalPrice;
            }

            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public int getMinLimitNum() {
                return minLimitNum;
            }

            public void setMinLimitNum(int minLimitNum) {
                this.minLimitNum = minLimitNum;
            }

            public int getGroupbuyStatus() {
                return groupbuyStatus;
            }

            public void setGroupbuyStatus(int groupbuyStatus) {
                this.groupbuyStatus = groupbuyStatus;
            }
        }
    }
}
