/*
 * Holds a status code, a message and a list of partner entries. Each entry carries two
 * identifiers, a name, a portrait, a money total and a firstLetter slot that starts as null. Every
 * field has a plain setter, and none of them checks its input.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** The user's partners. */
public class PartnerModel {

    private int status;
    private String message;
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

    /** firstLetter is filled in by the contacts screen for its letter index. */
    public static class ResultBean {

        /**
         * Two string identifiers are kept side by side. Nothing here links or compares them, so
         * use the one that a given lookup needs.
         */
        private String id;
        private String userid;
        private String name;
        private String portrait;
        /**
         * Money total as a double; 0.0 when unset.
         */
        private double sumMoney;
        /**
         * Null until set, so sorting or grouping by it must handle null entries.
         */
        private String firstLetter;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public double getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
