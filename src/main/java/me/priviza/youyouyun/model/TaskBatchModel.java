/*
 * Holds the reply listing task batches as a status, a message and a list of ResultBean entries.
 * Each entry carries the batch id and name, its catalog name, its end time and its company. The
 * accessors only read and write fields, and the list and its strings stay null until set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Task batches. */
public class TaskBatchModel {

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

    /** endTime is in seconds. */
    public static class ResultBean {

        /**
         * An int, while companyId is a String, so the two kinds of id are compared in different
         * ways.
         */
        private int id;
        private String batchName;
        /**
         * The catalog is held here only by name, as text.
         */
        private String catalogName;
        /**
         * A long in seconds. Multiply by 1000 in long arithmetic before comparing with
         * System.currentTimeMillis; for example, 120 becomes 120000.
         */
        private long endTime;
        private String companyId;
        private String companyName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
