/*
 * Holds a reply listing a team's members: a status code, a message and a list of ResultBean
 * entries with a name, an image and a leader flag, all set and read through plain accessors.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of a group-buy team's members. */
public class GroupBuyMemberModel {

    private int status;
    private String message;
    /**
     * Null until set; the getter returns the stored list itself.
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

    /** A member; isHead 1 marks the team leader. */
    public static class ResultBean {

        private String memberName;
        private String memberImage;
        /**
         * An int, not a boolean, so the leader test is a comparison with 1 as the class note says;
         * an unset value reads 0.
         */
        private int isHead;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberImage() {
            return memberImage;
        }

        public void setMemberImage(String memberImage) {
            this.memberImage = memberImage;
        }

        public int getIsHead() {
            return isHead;
        }

        public void setIsHead(int isHead) {
            this.isHead = isHead;
        }
    }
}
