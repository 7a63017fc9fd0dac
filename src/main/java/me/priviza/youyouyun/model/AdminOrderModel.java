/*
 * Maps the admin order list reply into nested holders. The top level carries status and message,
 * PageBean holds one page's list of orders, and each ResultBean order lists its ProductsBean
 * lines. All classes are plain accessors that keep whatever is set, with no checks, no copies of
 * lists, and no defaults beyond Java's zero and null.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the admin order list. */
public class AdminOrderModel {

    private int status;
    private String message;
    private PageBean page;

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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Holds only the order list of one page; getResult returns the stored list itself, so callers
     * adding to it change this object.
     */
    public static class PageBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One order row: ids and company name as text, creation time as a long, and the status,
         * flowStatus and type int codes, all kept as given.
         */
        public static class ResultBean {

            private String id;
            private String sn;
            private String companyName;
            /**
             * Defaults to 0 when never set.
             */
            private long createAt;
            private int status;
            private int flowStatus;
            private int type;
            /**
             * Null until set, so code reading products should check for null before looping over
             * it.
             */
            private List<ProductsBean> products;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getFlowStatus() {
                return flowStatus;
            }

            public void setFlowStatus(int flowStatus) {
                this.flowStatus = flowStatus;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public void setProducts(List<ProductsBean> products) {
                this.products = products;
            }

            /**
             * One product line of an order, reduced to its name and image path.
             */
            public static class ProductsBean {

                private String productName;
                private String imagePath;

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public void setImagePath(String imagePath) {
                    this.imagePath = imagePath;
                }
            }
        }
    }
}
