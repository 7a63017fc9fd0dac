/*
 * Carries a status code and a message, plus a ResultBean that holds the partner's list of photo
 * URLs after an upload.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply to uploading a partner's photo: the partner's photo URLs. */
public class PartnerUploadModel {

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
         * The list is kept by reference and is null if never set, so check it before iterating or
         * reading its size.
         */
        private List<String> photoUrls;

        public List<String> getPhotoUrls() {
            return photoUrls;
        }

        public void setPhotoUrls(List<String> photoUrls) {
            this.photoUrls = photoUrls;
        }
    }
}
