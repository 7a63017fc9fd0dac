/*
 * Nests a partner's detail in one ResultBean: a UserBean for the profile, three income beans for
 * the day, week and month, and a list of sales orders. Each income bean holds the same pair of
 * doubles, a sales sum and a commission sum, yet each is its own class. A day value therefore
 * cannot be assigned where a week value is expected, and code that handles all three must treat
 * them one by one. Every part is null until set, and lists are kept by reference.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A partner's profile, sales totals for the day, week and month, and sales orders. */
public class PartnerDetailModel {

    private int status;
    private String message;
    /**
     * Null if never set; every nested bean below can also be null on its own.
     */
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

        private UserBean user;
        private DayIncomeBean dayIncome;
        private WeekIncomeBean weekIncome;
        private MonthIncomeBean monthIncome;
        /**
         * Sales orders in list order; each holds a serial string, a creation time and a
         * commission.
         */
        private List<SalesOrderListBean> salesOrderList;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public DayIncomeBean getDayIncome() {
            return dayIncome;
        }

        public void setDayIncome(DayIncomeBean dayIncome) {
            this.dayIncome = dayIncome;
        }

        public WeekIncomeBean getWeekIncome() {
            return weekIncome;
        }

        public void setWeekIncome(WeekIncomeBean weekIncome) {
            this.weekIncome = weekIncome;
        }

        public MonthIncomeBean getMonthIncome() {
            return monthIncome;
        }

        public void setMonthIncome(MonthIncomeBean monthIncome) {
            this.monthIncome = monthIncome;
        }

        public List<SalesOrderListBean> getSalesOrderList() {
            return salesOrderList;
        }

        public void setSalesOrderList(List<SalesOrderListBean> salesOrderList) {
            this.salesOrderList = salesOrderList;
        }

        /** createAt is in seconds. */
        public static class UserBean {

            private String name;
            private String portrait;
            /**
             * Photo URL strings kept by reference; null if never set, so check before iterating.
             */
            private List<String> photoUrls;
            /**
             * Multiply by 1000L before passing it to APIs that take milliseconds, such as
             * java.util.Date; 60 becomes 60000.
             */
            private long createAt;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public List<String> getPhotoUrls() {
                return photoUrls;
            }

            public void setPhotoUrls(List<String> photoUrls) {
                this.photoUrls = photoUrls;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }
        }

        public static class DayIncomeBean {

            /**
             * Sales total for the day as a double; 0.0 when unset.
             */
            private double sumPrice;
            /**
             * Commission for the same day. The two sums are independent, and nothing here checks
             * one against the other.
             */
            private double sumCommission;

            public double getSumPrice() {
                return sumPrice;
            }

            public void setSumPrice(double sumPrice) {
                this.sumPrice = sumPrice;
            }

            public double getSumCommission() {
                return sumCommission;
            }

            public void setSumCommission(double sumCommission) {
                this.sumCommission = sumCommission;
            }
        }

        public static class WeekIncomeBean {

            /**
             * Same shape as the day bean, covering the week.
             */
            private double sumPrice;
            private double sumCommission;

            public double getSumPrice() {
                return sumPrice;
            }

            public void setSumPrice(double sumPrice) {
                this.sumPrice = sumPrice;
            }

            public double getSumCommission() {
                return sumCommission;
            }

            public void setSumCommission(double sumCommission) {
                this.sumCommission = sumCommission;
            }
        }

        public static class MonthIncomeBean {

            /**
             * Same shape again, covering the month; nothing here enforces that the month sum is at
             * least the week or day sum.
             */
            private double sumPrice;
            private double sumCommission;

            public double getSumPrice() {
                return sumPrice;
            }

            public void setSumPrice(double sumPrice) {
                this.sumPrice = sumPrice;
            }

            public double getSumCommission() {
                return sumCommission;
            }

            public void setSumCommission(double sumCommission) {
                this.sumCommission = sumCommission;
            }
        }

        /** createAt is in seconds. */
        public static class SalesOrderListBean {

            private String sn;
            /**
             * Convert to milliseconds the same way as the profile's createAt.
             */
            private long createAt;
            /**
             * Commission on this one order as a double. Summing many of them can carry rounding
             * error, so round before display.
             */
            private double sumCommission;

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

            public double getSumCommission() {
                return sumCommission;
            }

            public void setSumCommission(double sumCommission) {
                this.sumCommission = sumCommission;
            }
        }
    }
}
