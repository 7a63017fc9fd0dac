/*
 * Holds a list reply of a task's progress entries. Each entry has an int id, a creation time in
 * seconds and its filled-in fields as ParamModel, the same field type TaskDetailModel uses for the
 * task's customer fields.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Progress entries of a task. */
public class TaskProgressModel {

    private int status;
    private String message;
    /**
     * Its size is the number of progress entries that TaskDetailModel's requireMissions sets a
     * minimum for.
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

        private int id;
        private long createAt;
        /**
         * Null when an entry carries no fields.
         */
        private List<ParamModel> fieldinfos;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public List<ParamModel> getFieldinfos() {
            return fieldinfos;
        }

        public void setFieldinfos(List<ParamModel> fieldinfos) {
            this.fieldinfos = fieldinfos;
        }
    }
}
