/*
 * Maps the reply listing a user's payout accounts: status, message and a flat list of ResultBean
 * entries, one per account. Each entry holds a type code, the holder's name, the account number
 * and the bank name, all kept as set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the user's bank cards and Alipay accounts. */
public class BankcardModel {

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

    /** A bound account; type 1 is a bank card, 2 an Alipay account. */
    public static class ResultBean {

        /**
         * Any value other than 1 or 2 passes through unchanged; this class does not check it.
         */
        private int type;
        private String userName;
        private String account;
        /**
         * Nothing here fills bankName from type; for type 2 it is whatever the reply held,
         * possibly null.
         */
        private String bankName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
