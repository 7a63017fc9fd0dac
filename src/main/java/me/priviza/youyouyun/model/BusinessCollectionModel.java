/*
 * Maps the reply listing collected business entries: status, message and a list of ResultBean
 * items. Each item ties a customer name and phone, a remark and a status code to a product id and
 * name, with a creation time. All values are kept exactly as set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the business collection list. */
public class BusinessCollectionModel {

    private int status;
    private String message;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        private String customerName;
        /**
         * Kept as text, so leading zeros and plus signs survive.
         */
        private String customerPhone;
        /**
         * May be null, so readers should allow for that.
         */
        private String remark;
        /**
         * Belongs to each entry and is separate from the reply's own status at the top.
         */
        private int status;
        /**
         * productId and productName are stored side by side; nothing here checks that they match.
         */
        private String productId;
        private String productName;
        /**
         * A long that reads 0 when the entry was never given a time.
         */
        private long createAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }
    }
}
