/*
 * Holds a reply with a status code, a message and a list of companies, each an id and a display
 * name, kept through plain getters and setters.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the companies whose points can be shown. */
public class IntegralCompanyModel {

    private int status;
    private String message;
    /**
     * Null until set; getResult returns this same list.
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

    public static class ResultBean {

        /**
         * companyId and companyName are set independently, so nothing here keeps them paired or
         * unique across the list.
         */
        private String companyId;
        private String companyName;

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
