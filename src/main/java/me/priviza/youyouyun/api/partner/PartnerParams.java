/*
 * Defines the mutable value classes that carry the arguments of the partner requests, with static
 * factories for the two bodies that are built without constructor arguments. Every class holds
 * only private fields behind getter and setter pairs. Nothing is checked, so a null or empty value
 * is kept as given, and instances share no state.
 */
package me.priviza.youyouyun.api.partner;

import java.util.List;

/**
 * Request bodies for the Partner interface.
 */
public class PartnerParams {

    /**
     * Returns a fresh empty body on every call; no instance is cached or reused.
     */
    public static Normal createNormal() {
        return new Normal();
    }

    /**
     * Goes through the setter because Detail has only the implicit no-argument constructor; the
     * given userId, null included, is stored unchanged.
     */
    public static Detail createDetail(String userId) {
        Detail detail = new Detail();
        detail.setUserId(userId);
        return detail;
    }

    /**
     * The user's own team; the body is empty.
     */
    public static class Normal {
    }

    /**
     * Names the one partner whose details are requested.
     */
    public static class Detail {

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Adds pictures, given as tokens of uploaded files, to a partner's profile.
     */
    public static class UploadPic {

        private String userId;
        /**
         * Stores the caller's list reference itself, so changes made to that list after
         * construction show up in this body.
         */
        private List<String> pictures;

        public UploadPic(String userId, List<String> pictures) {
            this.userId = userId;
            this.pictures = pictures;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }
    }

    /**
     * Counterpart of UploadPic that names a single picture of the given user by its path rather
     * than a list of tokens.
     */
    public static class DeletePic {

        private String userId;
        private String path;

        public DeletePic(String userId, String path) {
            this.userId = userId;
            this.path = path;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
