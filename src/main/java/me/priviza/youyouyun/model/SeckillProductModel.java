/*
 * Holds the reply for one flash-sale session as a status, a message and a ResultBean. That
 * ResultBean pairs a SeckillMasterBean, which holds the session's image, with the list of products
 * on sale. Each product carries its own price, stock, sold count, status code and start and end
 * times. No method derives or checks anything; every accessor reads or writes one field. Callers
 * must null-check result, seckillMaster and seckillProductList before use.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** One flash-sale session with its products. */
public class SeckillProductModel {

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

        /**
         * Null when the reply has no session header, so test it before calling getImagePath.
         */
        private SeckillMasterBean seckillMaster;
        /**
         * Kept by reference and never copied. It may be null, which is not the same as an empty
         * list.
         */
        private List<SeckillProductListBean> seckillProductList;

        public SeckillMasterBean getSeckillMaster() {
            return seckillMaster;
        }

        public void setSeckillMaster(SeckillMasterBean seckillMaster) {
            this.seckillMaster = seckillMaster;
        }

        public List<SeckillProductListBean> getSeckillProductList() {
            return seckillProductList;
        }

        public void setSeckillProductList(List<SeckillProductListBean> seckillProductList) {
            this.seckillProductList = seckillProductList;
        }

        /**
         * Holds only the image path for the session as a whole, separate from each product's
         * adImage.
         */
        public static class SeckillMasterBean {

            private String imagePath;

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }

        /** startTime and endTime are in seconds. */
        public static class SeckillProductListBean {

            private String id;
            private String companyId;
            private String classModel;
            private String productName;
            private String adImage;
            /**
             * A double, so a price such as 9.9 is held only approximately. Format it before
             * showing.
             */
            private double seckillPrice;
            private double commission;
            /**
             * seckillStock and alreadySaleNum are stored as two separate counts. This class
             * derives nothing from them, so any figure built from both is computed by the caller.
             */
            private int seckillStock;
            private int alreadySaleNum;
            /**
             * An int status code, stored as given.
             */
            private int seckillStatus;
            /**
             * A long, so converting to milliseconds as startTime * 1000 stays in long arithmetic.
             * For example, 90 becomes 90000, the unit System.currentTimeMillis uses. Doing that
             * multiplication in int could overflow for real timestamps.
             */
            private long startTime;
            /**
             * In the same seconds unit as startTime, so compare the two directly or convert both
             * the same way.
             */
            private long endTime;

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

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public int getSeckillStock() {
                return seckillStock;
            }

            public void setSeckillStock(int seckillStock) {
                this.seckillStock = seckillStock;
            }

            public int getAlreadySaleNum() {
                return alreadySaleNum;
            }

            public void setAlreadySaleNum(int alreadySaleNum) {
                this.alreadySaleNum = alreadySaleNum;
            }

            public int getSeckillStatus() {
                return seckillStatus;
            }

            public void setSeckillStatus(int seckillStatus) {
                this.seckillStatus = seckillStatus;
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
        }
    }
}
