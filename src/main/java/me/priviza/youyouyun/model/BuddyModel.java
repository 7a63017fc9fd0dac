/*
 * Maps the buddy list reply: status, message and a flat list of ResultBean buddies. Each buddy has
 * an id, name, phone, portrait string and firstLetter, all stored as set with plain accessors.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the buddy list. */
public class BuddyModel {

    private int status;
    private String message;
    /**
     * getResult hands back this list itself, so sorting it in place reorders it for every holder
     * of this object.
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

    public static class ResultBean {

        private String id;
        private String name;
        private String phone;
        /**
         * Kept as given; the class does not load or check it.
         */
        private String portrait;
        /**
         * A String, so it can hold more than one character or be null; nothing here derives it
         * from name.
         */
        private String firstLetter;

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

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
