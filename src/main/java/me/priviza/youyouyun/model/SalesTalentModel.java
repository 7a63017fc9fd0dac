/*
 * Holds the sales ranking reply as a status, a message and a list of ResultBean entries. Each
 * entry pairs a person's name and portrait with a total amount. The accessors only read and write
 * fields.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Sales ranking, best first. */
public class SalesTalentModel {

    private int status;
    private String message;
    /**
     * Kept in the order it was set; nothing here sorts it. The ranking order comes entirely from
     * whoever fills the list.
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
        private String portrait;
        /**
         * A double, so a total such as 0.1 is held only approximately. Round it when displaying.
         */
        private double sumMoney;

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

        public double getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(double sumMoney) {
            this.sumMoney = sumMoney;
        }
    }
}
