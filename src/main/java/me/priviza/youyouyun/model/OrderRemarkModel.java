/*
 * Holds a status code and a message next to a list of remark entries, each wrapping one content
 * string. The list is kept by reference and may be null or empty.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Remarks on an order. */
public class OrderRemarkModel {

    private int status;
    private String message;
    /**
     * Entries keep the list's order; nothing here sorts them or removes duplicates.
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

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
