/*
 * Holds the full reply for one mission: ResultBean groups the mission itself in ScheduleBean, its
 * child missions, two lists of people, and its comments. Each list element is its own small bean,
 * and child missions add one more level, since each ChildScheduleListBean only wraps one
 * ChildScheduleBean. Nothing here links the lists to each other, so matching a comment or child
 * mission to a user is up to the reader, by comparing id strings. The classes only store and
 * return values.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of a mission with its child missions, people and comments. */
public class MissionDetailModel {

    private int status;
    private String message;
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

    public static class ResultBean {

        /**
         * schedule and every list stay null until their setters run, so a reader should check each
         * for null before looping over it.
         */
        private ScheduleBean schedule;
        private List<ChildScheduleListBean> childScheduleList;
        private List<UsersListBean> usersList;
        private List<ReceiveUserListBean> receiveUserList;
        private List<ScheduleDetailListBean> scheduleDetailList;

        public ScheduleBean getSchedule() {
            return schedule;
        }

        public void setSchedule(ScheduleBean schedule) {
            this.schedule = schedule;
        }

        /**
         * Each list getter returns the stored list itself, so changes made through it show up in
         * this object.
         */
        public List<ChildScheduleListBean> getChildScheduleList() {
            return childScheduleList;
        }

        public void setChildScheduleList(List<ChildScheduleListBean> childScheduleList) {
            this.childScheduleList = childScheduleList;
        }

        public List<UsersListBean> getUsersList() {
            return usersList;
        }

        public void setUsersList(List<UsersListBean> usersList) {
            this.usersList = usersList;
        }

        public List<ReceiveUserListBean> getReceiveUserList() {
            return receiveUserList;
        }

        public void setReceiveUserList(List<ReceiveUserListBean> receiveUserList) {
            this.receiveUserList = receiveUserList;
        }

        public List<ScheduleDetailListBean> getScheduleDetailList() {
            return scheduleDetailList;
        }

        public void setScheduleDetailList(List<ScheduleDetailListBean> scheduleDetailList) {
            this.scheduleDetailList = scheduleDetailList;
        }

        /** The mission; status is a MissionParams.Status code held as text. */
        public static class ScheduleBean {

            private String userId;
            private String title;
            private String remark;
            /**
             * status is a String, not an int, so compare it with String.valueOf(code) or parse it
             * first; Integer.parseInt throws NumberFormatException on null and on non-numeric
             * text.
             */
            private String status;
            /**
             * schTime is a long and stays 0 until set, so 0 cannot be told apart from a missing
             * time.
             */
            private long schTime;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getSchTime() {
                return schTime;
            }

            public void setSchTime(long schTime) {
                this.schTime = schTime;
            }
        }

        /**
         * Wraps exactly one childSchedule, so reading a child's remark takes two steps,
         * getChildSchedule().getRemark(), with a null check on the middle value.
         */
        public static class ChildScheduleListBean {

            private ChildScheduleBean childSchedule;

            public ChildScheduleBean getChildSchedule() {
                return childSchedule;
            }

            public void setChildSchedule(ChildScheduleBean childSchedule) {
                this.childSchedule = childSchedule;
            }

            /** A child mission; users and complateStatus are JSON arrays of user ids. */
            public static class ChildScheduleBean {

                private String remark;
                private long schTime;
                /**
                 * Both users and complateStatus are JSON text, not lists: a reader must parse them
                 * into arrays before it can count or search the ids.
                 */
                private String users;
                private String complateStatus;

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public long getSchTime() {
                    return schTime;
                }

                public void setSchTime(long schTime) {
                    this.schTime = schTime;
                }

                public String getUsers() {
                    return users;
                }

                public void setUsers(String users) {
                    this.users = users;
                }

                public String getComplateStatus() {
                    return complateStatus;
                }

                public void setComplateStatus(String complateStatus) {
                    this.complateStatus = complateStatus;
                }
            }
        }

        public static class UsersListBean {

            /**
             * The field is named userid, all lower case, while ScheduleBean and
             * ScheduleDetailListBean use userId; each class's accessors follow its own spelling.
             */
            private String userid;
            private String portrait;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }
        }

        /**
         * Carries only a portrait, so entries in receiveUserList cannot be tied to a user id from
         * this data alone.
         */
        public static class ReceiveUserListBean {

            private String portrait;

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }
        }

        /** A comment on the mission. */
        public static class ScheduleDetailListBean {

            private String id;
            private String userId;
            /**
             * By the JavaBeans naming rule, getUName and setUName describe a property named UName,
             * since its first two letters are capitals; the private field is still uName.
             */
            private String uName;
            private String uPortrait;
            private String content;
            /**
             * createAt is a long, 0 until set; its unit is not fixed by this class.
             */
            private long createAt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUName() {
                return uName;
            }

            public void setUName(String uName) {
                this.uName = uName;
            }

            public String getUPortrait() {
                return uPortrait;
            }

            public void setUPortrait(String uPortrait) {
                this.uPortrait = uPortrait;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }
        }
    }
}
