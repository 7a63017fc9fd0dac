/*
 * Carries a status code and a message with a ResultBean that holds the portrait's URL string.
 */
package me.priviza.youyouyun.model;

/** Reply to a portrait upload: the portrait's URL. */
public class PortraitModel {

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
         * The underscore is kept in the accessor names, getPortrait_url and setPortrait_url. The
         * value is a plain string, never parsed or checked as a URL.
         */
        private String portrait_url;

        public String getPortrait_url() {
            return portrait_url;
        }

        public void setPortrait_url(String portrait_url) {
            this.portrait_url = portrait_url;
        }
    }
}
