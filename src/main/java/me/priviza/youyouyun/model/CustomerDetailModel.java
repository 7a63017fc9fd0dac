/*
 * Carries one customer and that customer's work log together in a single ResultBean, read through
 * getResult().getCustomer() and getResult().getWorkLogList(). The two are separate references.
 * Nothing links a WorkLogListBean back to a customer id, so the pairing rests only on both sitting
 * in the same ResultBean.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of a customer's details and work log. */
public class CustomerDetailModel {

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

        private CustomerBean customer;
        /**
         * Null until set. An empty list and a missing list are different states, so check for null
         * before calling size().
         */
        private List<WorkLogListBean> workLogList;

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public List<WorkLogListBean> getWorkLogList() {
            return workLogList;
        }

        public void setWorkLogList(List<WorkLogListBean> workLogList) {
            this.workLogList = workLogList;
        }

        /** A customer; purpose is a JSON array of intentions, target the customer's targets. */
        public static class CustomerBean {

            /**
             * Identifiers and contact strings are null until set and unchecked. Phone and email
             * are stored as given, with no format check.
             */
            private String id;
            private String name;
            private String phone;
            private String email;
            private String address;
            /**
             * A plain String, not a parsed list. A caller must parse the JSON text itself, and the
             * setter stores any text, whether it is valid JSON or not.
             */
            private String purpose;
            /**
             * Also a String, with no structure imposed by the bean.
             */
            private String target;
            /**
             * Level, buyRating and sumOrder are plain ints that default to 0. None has a range
             * check, so a level of -1 or a buyRating of 100 is stored as given.
             */
            private int level;
            private int buyRating;
            /**
             * A count held as an int, separate from the work log; it is not computed from any list
             * here.
             */
            private int sumOrder;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPurpose() {
                return purpose;
            }

            public void setPurpose(String purpose) {
                this.purpose = purpose;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getBuyRating() {
                return buyRating;
            }

            public void setBuyRating(int buyRating) {
                this.buyRating = buyRating;
            }

            public int getSumOrder() {
                return sumOrder;
            }

            public void setSumOrder(int sumOrder) {
                this.sumOrder = sumOrder;
            }
        }

        /** A remark on the customer. */
        public static class WorkLogListBean {

            private String id;
            /**
             * Free text stored as given, with no length limit in the bean.
             */
            private String content;
            /**
             * A long, so it fits values larger than 2,147,483,647, the int limit.
             */
            private long createAt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
