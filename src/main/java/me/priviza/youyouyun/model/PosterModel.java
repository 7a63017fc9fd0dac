/*
 * Holds a status code and a message beside a ResultBean that itself holds a list, also named
 * result, of ResultBean2 entries, each with a name, an image path and a creation time. Because
 * there are two result levels, the posters are read with getResult().getResult(), and either step
 * may return null.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A page of posters. */
public class PosterModel {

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
         * Posters in list order, kept by reference; an empty list means none on this page.
         */
        private List<ResultBean2> result;

        public List<ResultBean2> getResult() {
            return result;
        }

        public void setResult(List<ResultBean2> result) {
            this.result = result;
        }

        /** createAt is in seconds. */
        public static class ResultBean2 {

            private String adName;
            private String imagePath;
            /**
             * Multiply by 1000L for APIs that take milliseconds, such as java.util.Date; 90
             * becomes 90000.
             */
            private long createAt;

            public String getAdName() {
                return adName;
            }

            public void setAdName(String adName) {
                this.adName = adName;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }
        }
    }
}
