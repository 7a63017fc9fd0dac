/*
 * Holds the reply for a page of products in three levels. The outer object carries the status, the
 * message and a ResultBeanX. That ResultBeanX pairs a size with the list of ResultBean entries,
 * one per product. Every member is a plain field with a getter and setter, and no method checks or
 * derives anything. Callers must therefore test result and its list for null before reading a
 * product.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A page of products. */
public class ProductModel {

    /**
     * A primitive int, so a new instance reports 0 until setStatus is called.
     */
    private int status;
    private String message;
    /**
     * Null until setResult is called. getResult hands back this same reference, so changes made
     * through it show in this model.
     */
    private ResultBeanX result;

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

    public ResultBeanX getResult() {
        return result;
    }

    public void setResult(ResultBeanX result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built without a ProductModel instance. It is the middle
     * level between the envelope and the products.
     */
    public static class ResultBeanX {

        /**
         * Stored exactly as given. Nothing here keeps it equal to the length of result, so a count
         * and the list length can differ.
         */
        private int size;
        /**
         * Kept by reference and never copied here. Adding to the list that getResult returns
         * changes this page.
         */
        private List<ResultBean> result;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /** isTransboundary 1 marks a cross-border product; classModel is the product kind ("default", "dianxin", ...). */
        public static class ResultBean {

            private String id;
            private String companyId;
            private String classModel;
            private String name;
            private String adImage;
            /**
             * A list of paths, unlike adImage, which is a single string. It may be null or empty
             * independently of adImage.
             */
            private List<String> imagePath;
            /**
             * price, finalPrice and commission are doubles, so a value such as 0.1 is held only
             * approximately. Format them before showing.
             */
            private double price;
            private double finalPrice;
            private double commission;
            /**
             * An int that defaults to 0 until set.
             */
            private int pv;
            /**
             * Held as an int rather than a boolean, so values other than 0 and 1 are kept as
             * given.
             */
            private int isTransboundary;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAdImage() {
                return adImage;
            }

            public void setAdImage(String adImage) {
                this.adImage = adImage;
            }

            public List<String> getImagePath() {
                return imagePath;
            }

            public void setImagePath(List<String> imagePath) {
                this.imagePath = imagePath;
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

            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public int getPv() {
                return pv;
            }

            public void setPv(int pv) {
                this.pv = pv;
            }

            public int getIsTransboundary() {
                return isTransboundary;
            }

            public void setIsTransboundary(int isTransboundary) {
                this.isTransboundary = isTransboundary;
            }
        }
    }
}
