/*
 * Maps the bonus reply: status and message at the top, then a ResultBean with the list of
 * year-month strings, a month total and the list of BonusesBean records. Each record names the
 * bonus and the user it came from, and keeps a type code, a source id, a creation time and an
 * amount, all stored as set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the monthly bonus records. */
public class BonusModel {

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
         * Kept as plain strings; the class neither parses them nor ties them to monthBonus or
         * bonuses.
         */
        private List<String> yearMonths;
        /**
         * Not computed from bonuses here. It holds whatever total was set, so it can differ from
         * the sum of the record amounts.
         */
        private double monthBonus;
        private List<BonusesBean> bonuses;

        public List<String> getYearMonths() {
            return yearMonths;
        }

        public void setYearMonths(List<String> yearMonths) {
            this.yearMonths = yearMonths;
        }

        public double getMonthBonus() {
            return monthBonus;
        }

        public void setMonthBonus(double monthBonus) {
            this.monthBonus = monthBonus;
        }

        public List<BonusesBean> getBonuses() {
            return bonuses;
        }

        public void setBonuses(List<BonusesBean> bonuses) {
            this.bonuses = bonuses;
        }

        public static class BonusesBean {

            private String name;
            private String fromUserName;
            /**
             * An int code with no mapping in this class.
             */
            private int type;
            /**
             * Kept as text and not resolved here.
             */
            private String sourceId;
            private long createAt;
            /**
             * A double, so adding amounts carries binary rounding; for example, summing 0.1 three
             * times gives 0.30000000000000004.
             */
            private double money;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFromUserName() {
                return fromUserName;
            }

            public void setFromUserName(String fromUserName) {
                this.fromUserName = fromUserName;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }
        }
    }
}
