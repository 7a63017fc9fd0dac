/*
 * Wraps a list of ParamModel entries in a ResultBean beside status and message. Reading them goes
 * through getResult().getCustomParams(), and either step returns null until it is set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of an order's custom parameters. */
public class CustomParamModel {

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
         * Returned by reference, so a caller that adds to the list it gets back also changes this
         * model's list.
         */
        private List<ParamModel> customParams;

        public List<ParamModel> getCustomParams() {
            return customParams;
        }

        public void setCustomParams(List<ParamModel> customParams) {
            this.customParams = customParams;
        }
    }
}
