/*
 * Wraps a list of allowed instalment counts in a ResultBean beside status and message.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the company's instalment settings. */
public class CompanyDetailModel {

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
         * The counts are strings, not numbers. A caller that needs, say, 12 must parse "12" with
         * Integer.parseInt, which throws NumberFormatException on non-numeric text. The getter
         * returns the stored list itself.
         */
        private List<String> allowInstallmentNums;

        public List<String> getAllowInstallmentNums() {
            return allowInstallmentNums;
        }

        public void setAllowInstallmentNums(List<String> allowInstallmentNums) {
            this.allowInstallmentNums = allowInstallmentNums;
        }
    }
}
