/*
 * Holds a reply of points history: a status code, a message and one ResultBean with a total and a
 * list of log entries. Data flows from the outer reply to ResultBean and on to each LogsBean, and
 * every level only stores what it is given.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the user's points records. */
public class IntegralRecordModel {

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
         * Stored on its own; nothing here adds up the logs' integral values to produce or check
         * it.
         */
        private int sum;
        /**
         * Null until set; getLogs returns the stored list itself.
         */
        private List<LogsBean> logs;

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public List<LogsBean> getLogs() {
            return logs;
        }

        public void setLogs(List<LogsBean> logs) {
            this.logs = logs;
        }

        public static class LogsBean {

            private String reason;
            /**
             * A signed int, so a log can hold a negative change; reason is free text.
             */
            private int integral;
            /**
             * Kept as an int with no unit stated here.
             */
            private int createAt;

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public int getCreateAt() {
                return createAt;
            }

            public void setCreateAt(int createAt) {
                this.createAt = createAt;
            }
        }
    }
}
