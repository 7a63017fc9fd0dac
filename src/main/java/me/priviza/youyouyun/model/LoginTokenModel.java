/*
 * Carries the reply of an access token refresh as a mutable bean: a top-level status code and
 * message, plus the new token and its expiry in the nested ResultBean. Every field is plain state
 * behind a getter and setter, with no checks or conversion.
 */
package me.priviza.youyouyun.model;

/** Reply of an access token refresh. */
public class LoginTokenModel {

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

    /**
     * result stays null until setResult runs, so check getResult for null before calling
     * getAccessToken.
     */
    public static class ResultBean {

        private String accessToken;
        private long expireAt;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }
    }
}
