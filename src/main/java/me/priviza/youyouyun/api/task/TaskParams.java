/*
 * Defines one value class per mission request, each holding the ids, filters and paging values of
 * that request. List and MineList page with a timestamp cursor plus a page size. MineData pairs a
 * batch with a status. The two Distribute classes assign missions in opposite directions. Fields
 * are set through constructors and exposed through getter and setter pairs. Nothing is validated
 * or copied, so any list passed in stays shared with the caller. The empty classes are bodies that
 * carry no fields.
 */
package me.priviza.youyouyun.api.task;

import me.priviza.youyouyun.model.ParamModel;

/**
 * Request bodies for the Task (mission) interface. The plain TaskParams is an empty body. The
 * nested List hides java.util.List here, so that one is written out in full.
 */
public class TaskParams {

    /**
     * Batches of a catalog (4 arguments) or missions of a batch (5 arguments); -1 means no filter
     * and offset is the page size.
     */
    public static class List {

        /**
         * Boxed so that it can be null: it stays null under the four-argument constructor, while
         * the int fields default to 0 instead.
         */
        private Integer batchId;
        private int catalogId;
        /**
         * Works as a filter code; for example, status -1 with catalogId 3 covers every status in
         * catalog 3.
         */
        private int status;
        /**
         * A long, so cursor values beyond the int range fit without overflow.
         */
        private long lastTimeStamp;
        private int offset;

        /**
         * Sets every field except batchId, which stays null.
         */
        public List(int catalogId, int status, long lastTimeStamp, int offset) {
            this.catalogId = catalogId;
            this.status = status;
            this.lastTimeStamp = lastTimeStamp;
            this.offset = offset;
        }

        /**
         * Must call this(...) first, as Java requires, and then boxes batchId, so this form never
         * carries a null batchId. batchId comes first: List(5, 3, -1, 0L, 20) means batch 5 of
         * catalog 3, any status, cursor 0, page size 20.
         */
        public List(int batchId, int catalogId, int status, long lastTimeStamp, int offset) {
            this(catalogId, status, lastTimeStamp, offset);
            this.batchId = batchId;
        }

        public Integer getBatchId() {
            return batchId;
        }

        /**
         * Passing null makes the body match one built with the four-argument constructor.
         */
        public void setBatchId(Integer batchId) {
            this.batchId = batchId;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getLastTimeStamp() {
            return lastTimeStamp;
        }

        public void setLastTimeStamp(long lastTimeStamp) {
            this.lastTimeStamp = lastTimeStamp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    /**
     * Statuses the user's batches or missions can have; the body is empty.
     */
    public static class Status {
    }

    /**
     * The task catalogs; the body is empty.
     */
    public static class Catalog {
    }

    /**
     * One batch by its master id.
     */
    public static class MasterId {

        private String masterId;

        public MasterId(String masterId) {
            this.masterId = masterId;
        }

        public String getMasterId() {
            return masterId;
        }

        public void setMasterId(String masterId) {
            this.masterId = masterId;
        }
    }

    /**
     * One mission of the user.
     */
    public static class MissionId {

        private String missionId;

        public MissionId(String missionId) {
            this.missionId = missionId;
        }

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }
    }

    /**
     * Here the batch id is a String, unlike the Integer batchId of List.
     */
    public static class BatchId {

        private String batchId;

        public BatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }
    }

    /**
     * The user's report on one batch between two days.
     */
    public static class MyBatchId {

        private String batchId;
        private String startDay;
        private String endDay;

        /**
         * The arguments run batchId, startDay, endDay; all are Strings, so a swap of the two days
         * compiles, and neither day's format is checked.
         */
        public MyBatchId(String batchId, String startDay, String endDay) {
            this.batchId = batchId;
            this.startDay = startDay;
            this.endDay = endDay;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public String getEndDay() {
            return endDay;
        }

        public void setEndDay(String endDay) {
            this.endDay = endDay;
        }
    }

    /**
     * One company's part of a batch.
     */
    public static class CompanyReport {

        private String batchId;
        private String companyId;

        /**
         * Both ids are Strings, given in batch-then-company order.
         */
        public CompanyReport(String batchId, String companyId) {
            this.batchId = batchId;
            this.companyId = companyId;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }

    /**
     * The user's missions in one batch, of one status.
     */
    public static class MineData {

        private String batchId;
        /**
         * A primitive int, so a status value is always present; it cannot be null.
         */
        private int status;

        public MineData(String batchId, int status) {
            this.batchId = batchId;
            this.status = status;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Missions the user hands out, of one status (-1 all), from a timestamp cursor.
     */
    public static class MineList {

        /**
         * Uses the same status, cursor and page-size trio as List, without the catalog and batch
         * ids.
         */
        private int status;
        private long lastTimeStamp;
        private int offset;

        /**
         * For example, MineList(-1, 0L, 20) asks for all statuses with cursor 0 and page size 20.
         */
        public MineList(int status, long lastTimeStamp, int offset) {
            this.status = status;
            this.lastTimeStamp = lastTimeStamp;
            this.offset = offset;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getLastTimeStamp() {
            return lastTimeStamp;
        }

        public void setLastTimeStamp(long lastTimeStamp) {
            this.lastTimeStamp = lastTimeStamp;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    /**
     * Feedback entries of one mission; a null userId means the user's own.
     */
    public static class Progress {

        private String missionId;
        private String userId;

        /**
         * Neither argument is checked; a null userId is stored as is.
         */
        public Progress(String missionId, String userId) {
            this.missionId = missionId;
            this.userId = userId;
        }

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * One feedback entry: a title, a remark and the filled-in form fields.
     */
    public static class AddProgress {

        private String missionId;
        private String title;
        private String remark;
        /**
         * Stores the caller's list itself, so edits to it after construction change this body.
         */
        private java.util.List<ParamModel> params;

        public AddProgress(String missionId, String title, String remark, java.util.List<ParamModel> params) {
            this.missionId = missionId;
            this.title = title;
            this.remark = remark;
            this.params = params;
        }

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public java.util.List<ParamModel> getParams() {
            return params;
        }

        public void setParams(java.util.List<ParamModel> params) {
            this.params = params;
        }
    }

    /**
     * Identifies the entry by a numeric int id, not by the String ids used for missions and
     * batches.
     */
    public static class RemoveProgress {

        private int id;

        public RemoveProgress(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Hands one mission to the given users.
     */
    public static class Distribute {

        private String missionId;
        private java.util.List<String> userIds;

        /**
         * Maps one mission to many users, the reverse of Distribute2; the given list is kept by
         * reference.
         */
        public Distribute(String missionId, java.util.List<String> userIds) {
            this.missionId = missionId;
            this.userIds = userIds;
        }

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public java.util.List<String> getUserIds() {
            return userIds;
        }

        public void setUserIds(java.util.List<String> userIds) {
            this.userIds = userIds;
        }
    }

    /**
     * Hands the given missions to one user.
     */
    public static class Distribute2 {

        private String userId;
        private java.util.List<String> missionIds;

        /**
         * Takes the user first and then the mission ids, the opposite argument order from
         * Distribute.
         */
        public Distribute2(String userId, java.util.List<String> missionIds) {
            this.userId = userId;
            this.missionIds = missionIds;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public java.util.List<String> getMissionIds() {
            return missionIds;
        }

        public void setMissionIds(java.util.List<String> missionIds) {
            this.missionIds = missionIds;
        }
    }

    /**
     * Batch reports of a company, filtered by batch name and ordered by tar (e.g. "+id").
     */
    public static class DataList {

        private String batchName;
        /**
         * Stored as given; this class neither parses the sign nor checks the key.
         */
        private String tar;
        private String companyId;

        /**
         * The arguments run name, sort key, company, and all are Strings, so the compiler cannot
         * catch a swap.
         */
        public DataList(String batchName, String tar, String companyId) {
            this.batchName = batchName;
            this.tar = tar;
            this.companyId = companyId;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }

        public String getTar() {
            return tar;
        }

        public void setTar(String tar) {
            this.tar = tar;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }
}
