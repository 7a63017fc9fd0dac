/*
 * Holds a list reply of tasks. Each ResultBean carries ids, names, a state both as an int and as
 * display text, the user and company involved, and a creation time. Each task has two ids and two
 * names: the entry's own and those of its mission master. State comes twice, status for
 * comparisons and statusName for display, and nothing here keeps the two in step.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Tasks; name may be empty, then missionMasterName is shown. */
public class TaskListModel {

    private int status;
    private String message;
    /**
     * Null until setResult runs, so check it before iterating.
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

    /** createAt is in seconds. */
    public static class ResultBean {

        private String id;
        private String missionMasterId;
        private String name;
        private String missionMasterName;
        private String catalogName;
        /**
         * An int state code of the same kind TaskStatusModel pairs with names; statusName carries
         * its display text.
         */
        private int status;
        private String statusName;
        private String userName;
        private String companyName;
        /**
         * Seconds, so multiply by 1000 before comparing with System.currentTimeMillis() or
         * building a java.util.Date; for example, 60 becomes 60000 ms. A long, so second counts
         * cannot overflow it.
         */
        private long createAt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMissionMasterId() {
            return missionMasterId;
        }

        public void setMissionMasterId(String missionMasterId) {
            this.missionMasterId = missionMasterId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMissionMasterName() {
            return missionMasterName;
        }

        public void setMissionMasterName(String missionMasterName) {
            this.missionMasterName = missionMasterName;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }
    }
}
