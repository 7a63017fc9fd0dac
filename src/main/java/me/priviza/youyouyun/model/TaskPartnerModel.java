/*
 * Holds a list reply of partners, each with an id, a display name and a portrait string, for
 * picking who a task is handed to.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Partners a task can be handed to. */
public class TaskPartnerModel {

    private int status;
    private String message;
    /**
     * Null until setResult runs; nothing here orders the list or removes duplicates from it.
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

        /**
         * A String, so compare ids with equals, not ==.
         */
        private String partnerId;
        private String partnerName;
        /**
         * A portrait reference as a string; null when the reply has none for that partner.
         */
        private String partnerPortrait;

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getPartnerPortrait() {
            return partnerPortrait;
        }

        public void setPartnerPortrait(String partnerPortrait) {
            this.partnerPortrait = partnerPortrait;
        }
    }
}
