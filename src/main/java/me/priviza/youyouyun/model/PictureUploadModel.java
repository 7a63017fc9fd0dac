/*
 * Carries a status code and a message with a ResultBean whose single token string identifies the
 * stored picture.
 */
package me.priviza.youyouyun.model;

/** Reply to a picture upload: token names the stored picture. */
public class PictureUploadModel {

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
         * Null if never set, and the whole ResultBean may be null too, so check getResult() and
         * then the token before using it.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
