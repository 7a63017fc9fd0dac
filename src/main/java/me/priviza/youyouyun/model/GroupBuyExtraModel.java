/*
 * Holds a reply about one group-buy team: a status code, a message and a single ResultBean rather
 * than a list. Both levels carry their own status field, so the reply status and the team status
 * are read through different getters.
 */
package me.priviza.youyouyun.model;

/** Reply of an order's group-buy team. */
public class GroupBuyExtraModel {

    private int status;
    private String message;
    /**
     * A single object, null until set; callers need a null check before reading team fields.
     */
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

    /** A group-buy team; status 1 is still gathering, 3 failed. */
    public static class ResultBean {

        private String gid;
        private String teamId;
        /**
         * Team status, separate from the reply's status above; an unset value reads 0, which is
         * neither of the codes the class note names.
         */
        private int status;
        /**
         * minLimitNum and memberNum are independent ints; nothing here compares them or updates
         * either when members join.
         */
        private int minLimitNum;
        private int memberNum;
        private long expireAt;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMinLimitNum() {
            return minLimitNum;
        }

        public void setMinLimitNum(int minLimitNum) {
            this.minLimitNum = minLimitNum;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }
    }
}
