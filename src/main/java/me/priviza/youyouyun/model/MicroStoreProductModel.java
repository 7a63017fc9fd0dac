/*
 * Holds a reply listing one micro store's products, one ResultBean per product with its name,
 * images, price, commission and pv count. Values are kept exactly as set; nothing here derives one
 * from another, so commission is not computed from finalPrice.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of a micro store's products. */
public class MicroStoreProductModel {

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
        private String name;
        private String classModel;
        private String adImage;
        /**
         * getImagePaths returns the stored list itself, not a copy; it is null until set, and its
         * order is whatever order the setter was given.
         */
        private List<String> imagePaths;
        /**
         * finalPrice and commission are binary doubles, so sums drift: adding 0.1 and 0.2 gives
         * 0.30000000000000004, and totals shown to users need rounding to cents.
         */
        private double finalPrice;
        private double commission;
        /**
         * pv is a plain int, 0 until set, with no range check.
         */
        private int pv;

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

        public String getClassModel() {
            return classModel;
        }

        public void setClassModel(String classModel) {
            this.classModel = classModel;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public List<String> getImagePaths() {
            return imagePaths;
        }

        public void setImagePaths(List<String> imagePaths) {
            this.imagePaths = imagePaths;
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
    }
}
