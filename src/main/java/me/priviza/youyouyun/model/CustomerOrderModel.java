/*
 * Holds a reply of orders: a status code, a message and a list of orders, each order carrying its
 * totals and a nested list of products bought. Data goes from the outer list to each ResultBean
 * and then to its ProductsBean items, and every level just stores what its setters get. Order
 * totals and per-product figures are separate fields, and no method here computes one from the
 * other.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of a customer's orders. */
public class CustomerOrderModel {

    private int status;
    private String message;
    /**
     * Null until set; getResult returns this same list, not a copy.
     */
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

    /**
     * One order; static, so it can be built without an outer CustomerOrderModel instance.
     */
    public static class ResultBean {

        private String sn;
        private String buyerName;
        /**
         * sumAmount is an int count while the money fields are doubles; none of them is checked
         * against the products list.
         */
        private int sumAmount;
        private double sumPrice;
        private double shippingFee;
        private double sumCommission;
        /**
         * Null until set; like the outer result, the getter exposes the stored list itself.
         */
        private List<ProductsBean> products;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public int getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(int sumAmount) {
            this.sumAmount = sumAmount;
        }

        public double getSumPrice() {
            return sumPrice;
        }

        public void setSumPrice(double sumPrice) {
            this.sumPrice = sumPrice;
        }

        public double getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(double shippingFee) {
            this.shippingFee = shippingFee;
        }

        public double getSumCommission() {
            return sumCommission;
        }

        public void setSumCommission(double sumCommission) {
            this.sumCommission = sumCommission;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * One line of an order; static nesting lets it be created on its own.
         */
        public static class ProductsBean {

            private String productName;
            private String imagePath;
            private String sku;
            /**
             * Nothing multiplies amount by finalPrice here; a line total such as 2 × 9.9 = 19.8
             * has to be worked out by the caller.
             */
            private int amount;
            private double finalPrice;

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

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public double getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(double finalPrice) {
                this.finalPrice = finalPrice;
            }
        }
    }
}
