/*
 * Holds a reply carrying a status code, a message and a list of products, each product a plain set
 * of fields read and written through getters and setters. Nothing here validates or converts
 * values: the outer object keeps the list reference it is handed, and each ResultBean keeps
 * strings and numbers exactly as given.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the products a customer may be interested in. */
public class CustomerIntentionProductModel {

    /**
     * Left at 0 until set, since int fields default to zero; the same holds for every numeric
     * field in this file.
     */
    private int status;
    private String message;
    /**
     * Null until setResult is called; getResult hands back this same list object, so callers that
     * change it change the model.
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

    /** A product; imagePath is a JSON array of image paths. */
    public static class ResultBean {

        private String id;
        private String name;
        private String classModel;
        /**
         * Kept as one raw string; splitting it into separate paths is left to whoever reads it.
         */
        private String imagePath;
        private String adImage;
        /**
         * Price and commission are doubles, so sums of them carry binary rounding, for example 0.1
         * + 0.2 gives 0.30000000000000004.
         */
        private double finalPrice;
        private double commission;
        private int isTransboundary;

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

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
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

        public int getIsTransboundary() {
            return isTransboundary;
        }

        public void setIsTransboundary(int isTransboundary) {
            this.isTransboundary = isTransboundary;
        }
    }
}
