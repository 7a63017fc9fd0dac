/*
 * Wraps one month of records in a ResultBean that carries two totals and a ListBean list, where
 * each ListBean is one record with its own commission and delivered flag. The totals are stored
 * next to the list, not computed from it. Changing list entries therefore leaves sumCommission and
 * sumPrice as they were.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of one month's commission records. */
public class CommissionMonthRecordModel {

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

        private double sumCommission;
        private double sumPrice;
        private List<ListBean> list;

        public double getSumCommission() {
            return sumCommission;
        }

        public void setSumCommission(double sumCommission) {
            this.sumCommission = sumCommission;
        }

        public double getSumPrice() {
            return sumPrice;
        }

        public void setSumPrice(double sumPrice) {
            this.sumPrice = sumPrice;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String sn;
            /**
             * A long, unlike the int createAt in the commission record list, so values beyond
             * 2,147,483,647 fit here.
             */
            private long createAt;
            /**
             * Held as a double, so adding 0.1 and 0.2 gives 0.30000000000000004, not exactly 0.3.
             * Round before showing or comparing money amounts.
             */
            private double commission;
            /**
             * Defaults to false, so a record built without a call to setDelivered reads as not
             * delivered.
             */
            private boolean delivered;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }

            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public boolean isDelivered() {
                return delivered;
            }

            public void setDelivered(boolean delivered) {
                this.delivered = delivered;
            }
        }
    }
}
