/*
 * Holds a reply with a status code, a message and one ResultBean of target counts, all stored as
 * given through plain getters and setters.
 */
package me.priviza.youyouyun.model;

/** Reply of how many salespeople reached their points target. */
public class IntegralOverviewModel {

    private int status;
    private String message;
    /**
     * Null until set, so read it only after checking.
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

    /** ar is the rate reached in percent. */
    public static class ResultBean {

        /**
         * Text, not a number, so sorting or charting it needs parsing first; it is not recomputed
         * from reach and all here.
         */
        private String ar;
        /**
         * reach, unreach and all are separate ints; nothing here checks that reach plus unreach
         * equals all.
         */
        private int reach;
        private int unreach;
        private int all;

        public String getAr() {
            return ar;
        }

        public void setAr(String ar) {
            this.ar = ar;
        }

        public int getReach() {
            return reach;
        }

        public void setReach(int reach) {
            this.reach = reach;
        }

        public int getUnreach() {
            return unreach;
        }

        public void setUnreach(int unreach) {
            this.unreach = unreach;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }
    }
}
