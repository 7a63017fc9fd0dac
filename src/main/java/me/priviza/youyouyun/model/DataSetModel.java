/*
 * Holds a reply with a status code, a message and a list of name and value pairs, each kept as
 * text through plain getters and setters.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of today's figures shown in the toolbox. */
public class DataSetModel {

    private int status;
    private String message;
    /**
     * Null until set; the getter returns this stored list itself.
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

        private String name;
        /**
         * A string even for numbers, so any arithmetic or formatting needs parsing first; unset it
         * is null.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
