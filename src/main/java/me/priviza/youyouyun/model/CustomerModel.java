/*
 * Holds a reply of customers: a status code, a message and a list of ResultBean entries, each a
 * flat record read and written through getters and setters. The outer object keeps the exact list
 * reference handed to setResult, and no member checks or derives any value.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the customer list. */
public class CustomerModel {

    private int status;
    private String message;
    /**
     * Null until set, so a missing list and an empty one are different states here, and callers
     * iterating it need a null check first.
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

    /** A customer; sumOrder above 0 makes a regular customer. */
    public static class ResultBean {

        private String id;
        private String name;
        private String phone;
        private String address;
        /**
         * level and buyRating are plain ints with no range enforced here; unset they read 0.
         */
        private int level;
        private int buyRating;
        /**
         * By the class note a value of 1 already makes a regular customer while 0 does not; since
         * the field defaults to 0, an unset count reads as not regular.
         */
        private int sumOrder;
        private long lastUpdate;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getBuyRating() {
            return buyRating;
        }

        public void setBuyRating(int buyRating) {
            this.buyRating = buyRating;
        }

        public int getSumOrder() {
            return sumOrder;
        }

        public void setSumOrder(int sumOrder) {
            this.sumOrder = sumOrder;
        }

        public long getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(long lastUpdate) {
            this.lastUpdate = lastUpdate;
        }
    }
}
