/*
 * Holds the parsed body of a task push. Which fields are filled depends on the kind of push:
 * missionDetail for a task, batchId and batchName for a batch, and remark for a status change.
 * Fields the push does not use stay at null or 0, so readers must check what is present rather
 * than assume all of it. The accessors only read and write fields.
 */
package me.priviza.youyouyun.model;

/** Body of a task push: a new task, a batch open to join, or a task's status change. */
public class PushMessageMissionModel {

    /**
     * Null when the push has no task detail, so test it before reading its id or status.
     */
    private MissionDetailBean missionDetail;
    /**
     * An int that reads 0 when the push names no batch, so 0 cannot be told apart from a missing
     * value here.
     */
    private int batchId;
    private String batchName;
    /**
     * A separate top-level copy of a task id. Nothing ties it to missionDetail.id, so the two may
     * differ or only one may be set.
     */
    private int missionDetailId;
    /**
     * missionMasterId appears both here and inside MissionDetailBean, and the two are set
     * independently.
     */
    private int missionMasterId;
    /**
     * Null unless the push carries a remark. Read afterStateValue only after checking for null.
     */
    private RemarkBean remark;

    public MissionDetailBean getMissionDetail() {
        return missionDetail;
    }

    public void setMissionDetail(MissionDetailBean missionDetail) {
        this.missionDetail = missionDetail;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public int getMissionDetailId() {
        return missionDetailId;
    }

    public void setMissionDetailId(int missionDetailId) {
        this.missionDetailId = missionDetailId;
    }

    public int getMissionMasterId() {
        return missionMasterId;
    }

    public void setMissionMasterId(int missionMasterId) {
        this.missionMasterId = missionMasterId;
    }

    public RemarkBean getRemark() {
        return remark;
    }

    public void setRemark(RemarkBean remark) {
        this.remark = remark;
    }

    public static class MissionDetailBean {

        private int id;
        private int missionMasterId;
        private String missionMasterName;
        /**
         * The task's status as an int code, stored as given.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMissionMasterId() {
            return missionMasterId;
        }

        public void setMissionMasterId(int missionMasterId) {
            this.missionMasterId = missionMasterId;
        }

        public String getMissionMasterName() {
            return missionMasterName;
        }

        public void setMissionMasterName(String missionMasterName) {
            this.missionMasterName = missionMasterName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /** afterStateValue "0" means not done. */
    public static class RemarkBean {

        /**
         * A String, not a number. Compare it with "0".equals(value), because == on strings tests
         * identity and would fail for equal text.
         */
        private String afterStateValue;
        private String content;

        public String getAfterStateValue() {
            return afterStateValue;
        }

        public void setAfterStateValue(String afterStateValue) {
            this.afterStateValue = afterStateValue;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
