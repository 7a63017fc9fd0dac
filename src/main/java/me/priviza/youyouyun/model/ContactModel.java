/*
 * Wraps a list of StaffsBean entries, each holding only a phone string, inside a ResultBean beside
 * status and message. To read the first phone, call getResult().getStaffs().get(0).getPhone().
 * That chain throws when the result or the list is null, or when the list is empty.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of a company's contact staff. */
public class ContactModel {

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

        private List<StaffsBean> staffs;

        public List<StaffsBean> getStaffs() {
            return staffs;
        }

        public void setStaffs(List<StaffsBean> staffs) {
            this.staffs = staffs;
        }

        public static class StaffsBean {

            /**
             * Stored as given; the setter does no format or length check.
             */
            private String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
