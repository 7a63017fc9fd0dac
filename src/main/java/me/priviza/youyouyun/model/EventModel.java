/*
 * Holds a reply of events: a status code, a message and a list of ResultBean entries, each a flat
 * record kept through getters and setters. The outer object stores the list reference given to
 * setResult, and nothing here parses, checks or derives a value.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the event invitation list. */
public class EventModel {

    private int status;
    private String message;
    /**
     * Null until set; getResult returns this same list, so edits made through it reach the model.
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

    /** An event; imagePath is a JSON array of image paths. */
    public static class ResultBean {

        private String id;
        private String name;
        private String address;
        /**
         * Text rather than a number, so it is shown as given and must be parsed before any
         * arithmetic.
         */
        private String price;
        /**
         * A single string kept as given, unlike imagePath, which needs parsing before use.
         */
        private String posterImage;
        private String imagePath;
        /**
         * Both times are longs with no unit or order check here; nothing ensures endTime comes
         * after startTime.
         */
        private long startTime;
        private long endTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
