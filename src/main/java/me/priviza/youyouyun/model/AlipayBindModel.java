/*
 * Reply holder with status, message and a nested ResultBean. The authorization URL sits one level
 * down, so callers read getResult().getAuthorizeUrl() and must first check that getResult() is not
 * null.
 */
package me.priviza.youyouyun.model;

/** Reply holding the Alipay authorization URL. */
public class AlipayBindModel {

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
         * Null until set, and kept as the raw string.
         */
        private String authorizeUrl;

        public String getAuthorizeUrl() {
            return authorizeUrl;
        }

        public void setAuthorizeUrl(String authorizeUrl) {
            this.authorizeUrl = authorizeUrl;
        }
    }
}
