/*
 * Holds a reply listing points rules: a status code, a message and a list of rules, each with an
 * int id, names and a list of IntegralParamModel inputs. A rule's inputs are the same objects that
 * getParams returns, so values set on them stay attached to that rule.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the points rules. */
public class IntegralRuleModel {

    private int status;
    private String message;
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
         * An int id here, unlike the string ids in the other replies; unset it reads 0.
         */
        private int id;
        private String name;
        private String typeName;
        /**
         * Null until set; getParams hands out this list itself, not a copy.
         */
        private List<IntegralParamModel> params;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<IntegralParamModel> getParams() {
            return params;
        }

        public void setParams(List<IntegralParamModel> params) {
            this.params = params;
        }
    }
}
