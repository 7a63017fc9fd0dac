/*
 * Holds one page of orders as nested beans. The outer object carries a status code and a message
 * beside a PageBean, whose result list holds one ResultBean per order, and each order holds its
 * own list of ProductsBean lines. Nothing here computes or checks values: every getter returns
 * exactly what the matching setter last stored, and lists are kept by reference, so a caller that
 * changes a returned list changes the model. Reading a product takes getPage(), then getResult(),
 * then a chosen order's getProducts(), and any of those steps yields null if that part was never
 * set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A page of orders with their products. */
public class OrderModel {

    /**
     * Reply status code. As a primitive int it reads 0 when never set, so 0 cannot be told apart
     * from a missing value.
     */
    private int status;
    private String message;
    /**
     * Null until set, so callers must check it before walking down to the order list.
     */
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

    public static class PageBean {

        /**
         * Orders on this page in the order the list gives them. It may be null if never set, and
         * an empty list means no orders.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /** type 5 is a HuaBei order. */
        public static class ResultBean {

            private String sn;
            /**
             * Compared as a plain int, so a missing value reads as 0 rather than as any real kind.
             */
            private int type;
            private int status;
            private String buyerName;
            /**
             * Stored as an int, unlike the money fields beside it, which are doubles, so no
             * fraction is kept here.
             */
            private int sumAmount;
            /**
             * Money is held as double, so sums of several values can carry binary rounding error;
             * for example 0.1 + 0.2 gives 0.30000000000000004. Round before display or comparison.
             */
            private double payMoney;
            private double shippingFee;
            private double sumCommission;
            /**
             * Product lines of this order, kept by reference; null if never set.
             */
            private List<ProductsBean> products;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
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

            /** subPayStatus 0 is an unpaid HuaBei sub-order; null when not split. */
            public static class ProductsBean {

                private String productName;
                private String imagePath;
                private String barCode;
                private String sku;
                /**
                 * amount is an int while price and finalPrice are doubles, and nothing here checks
                 * how finalPrice relates to price or amount.
                 */
                private int amount;
                private double price;
                private double finalPrice;
                /**
                 * Kept as an int and reads 0 when never set.
                 */
                private int integral;
                /**
                 * Null unless set; read it together with subPayStatus below.
                 */
                private String subOrderNo;
                /**
                 * Boxed Integer so that null stays distinct from 0. Unboxing it into an int while
                 * it is null throws NullPointerException, so check for null or compare with equals
                 * first.
                 */
                private Integer subPayStatus;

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

                public String getBarCode() {
                    return barCode;
                }

                public void setBarCode(String barCode) {
                    this.barCode = barCode;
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

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getFinalPrice() {
                    return finalPrice;
                }

                public void setFinalPrice(double finalPrice) {
                    this.finalPrice = finalPrice;
                }

                public int getIntegral() {
                    return integral;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public String getSubOrderNo() {
                    return subOrderNo;
                }

                public void setSubOrderNo(String subOrderNo) {
                    this.subOrderNo = subOrderNo;
                }

                public Integer getSubPayStatus() {
                    return subPayStatus;
                }

                public void setSubPayStatus(Integer subPayStatus) {
                    this.subPayStatus = subPayStatus;
                }
            }
        }
    }
}
