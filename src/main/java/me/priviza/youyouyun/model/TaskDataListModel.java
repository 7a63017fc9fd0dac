/*
 * Holds a list reply: a status code and message beside per-batch figures, each a ResultBean with
 * the batch's id, name, rate and four counts. Every field keeps its Java default until its setter
 * runs, so result is null and the counts are 0 when a reply lacks them.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Completion figures per task batch. */
public class TaskDataListModel {

    private int status;
    private String message;
    /**
     * Null until setResult runs; nothing here guards against a null or empty list, so check it
     * before iterating.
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

    /** tar is the completion rate in percent. */
    public static class ResultBean {

        private int batchId;
        private String batchName;
        /**
         * A String, not a number: code that compares or sums rates has to parse it first.
         */
        private String tar;
        /**
         * The four counts are independent ints; nothing here keeps accepted plus unaccepted, or
         * finished plus unfinished, equal to any total.
         */
        private int acceptedNum;
        private int unacceptNum;
        private int finishNum;
        private int unfinishNum;

        public int getBatchId() {
            return batchId;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public String getTar() {
            return tar;
        }

        public void setTar(String tar) {
            this.tar = tar;
        }

        public int getAcceptedNum() {
            return acceptedNum;
        }

        public void setAcceptedNum(int acceptedNum) {
            this.acceptedNum = acceptedNum;
        }

        public int getUnacceptNum() {
            return unacceptNum;
        }

        public void setUnacceptNum(int unacceptNum) {
            this.unacceptNum = unacceptNum;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public int getUnfinishNum() {
            return unfinishNum;
        }

        public void setUnfinishNum(int unfinishNum) {
            this.unfinishNum = unfinishNum;
        }
    }
}
