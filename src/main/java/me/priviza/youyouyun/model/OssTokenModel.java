/*
 * Wraps a status code and a message around a ResultBean of four strings that together form one set
 * of temporary credentials: key id, key secret, security token and expiry time.
 */
package me.priviza.youyouyun.model;

/** Temporary (STS) credentials for uploading to Aliyun OSS. */
public class OssTokenModel {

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
         * The three credential strings are used together. The bean neither checks nor refreshes
         * them, so callers should read expiration before reusing them.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * Expiry is kept as raw text and nothing here parses it, so comparing it with a clock
         * needs parsing by the caller.
         */
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }
}
