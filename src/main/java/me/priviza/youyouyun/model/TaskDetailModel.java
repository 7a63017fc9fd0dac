/*
 * Holds the reply for one task: status and message around a ResultBean that bundles the task's
 * state, catalog and batch names, its body text in two forms, the least number of progress entries
 * it needs, the customer fields and the products tied to it. Customer fields reuse ParamModel, the
 * same type a TaskProgressModel entry uses for its fieldinfos, so one field shape serves both the
 * task and each progress record. Products nest as ProductsBean, each with an id, a classModel, a
 * name and image paths.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A task: its text, customer fields and related products. */
public class TaskDetailModel {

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

    /** inputType 0 shows content as text; requireMissions is the least number of progress entries. */
    public static class ResultBean {

        /**
         * The task's own state, separate from the outer reply status; the two must not be
         * confused.
         */
        private int status;
        private String catalogName;
        private String batchName;
        /**
         * Only the value 0 has a stated meaning; any other value is left to the code that renders
         * content.
         */
        private int inputType;
        /**
         * content and smsContent are separate strings; nothing here derives one from the other.
         */
        private String content;
        private String smsContent;
        /**
         * Defaults to 0 when the reply omits it, and with 0 any number of progress entries meets
         * the minimum.
         */
        private int requireMissions;
        /**
         * Null when the reply omits it; each ParamModel entry describes one customer field.
         */
        private List<ParamModel> masterFieldinfos;
        private List<ProductsBean> products;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSmsContent() {
            return smsContent;
        }

        public void setSmsContent(String smsContent) {
            this.smsContent = smsContent;
        }

        public int getRequireMissions() {
            return requireMissions;
        }

        public void setRequireMissions(int requireMissions) {
            this.requireMissions = requireMissions;
        }

        public List<ParamModel> getMasterFieldinfos() {
            return masterFieldinfos;
        }

        public void setMasterFieldinfos(List<ParamModel> masterFieldinfos) {
            this.masterFieldinfos = masterFieldinfos;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        public static class ProductsBean {

            private String productId;
            /**
             * Shares its name with the field ProductType uses to tell product kinds apart. For
             * example, the value dianxin matches DianXin.
             */
            private String classModel;
            private String productName;
            /**
             * Image paths as strings; null or empty when a product has none.
             */
            private List<String> imagePaths;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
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

            public List<String> getImagePaths() {
                return imagePaths;
            }

            public void setImagePaths(List<String> imagePaths) {
                this.imagePaths = imagePaths;
            }
        }
    }
}
