/*
 * Carries the same figures as a TaskDataListModel entry, but for one batch: result is a single
 * ResultBean rather than a list. That bean has no batchId, so nothing inside it names the batch
 * except batchName.
 */
package me.priviza.youyouyun.model;

/** Completion figures of one task batch. */
public class TaskDataModel {

    private int status;
    private String message;
    /**
     * Null until setResult runs, so getResult().getTar() throws a NullPointerException on a reply
     * that had no result.
     */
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

    /** tar is the completion rate in percent. */
    public static class ResultBean {

        private String batchName;
        /**
         * Kept as a String percentage; parse it before any arithmetic or comparison.
         */
        private String tar;
        /**
         * Plain ints that default to 0; no relation between them is enforced.
         */
        private int acceptedNum;
        private int unacceptNum;
        private int finishNum;
        private int unfinishNum;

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
