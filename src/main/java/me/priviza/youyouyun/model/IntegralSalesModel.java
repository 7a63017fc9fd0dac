/*
 * Carries a points reply: a status code, a message and a list with one ResultBean per user, each
 * holding a name, a total and six category counts. Nothing here computes or checks values; every
 * getter returns what the matching setter last stored, or the Java default (0, or null for the
 * name, message and list) if that setter was never called.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of each salesperson's points. */
public class IntegralSalesModel {

    private int status;
    private String message;
    /**
     * setResult keeps the list reference it is given, so later changes to that list show through
     * getResult.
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

    /**
     * integralAll is stored as given, not derived from the six category fields, so nothing in this
     * class keeps it equal to their sum; integralBiz 3 and integralStudy 2 may come with any
     * integralAll.
     */
    public static class ResultBean {

        private String userName;
        private int integralAll;
        private int integralBiz;
        private int integralStudy;
        private int integralShare;
        private int integralMission;
        private int integralBusiness;
        private int integralOrdersettle;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getIntegralAll() {
            return integralAll;
        }

        public void setIntegralAll(int integralAll) {
            this.integralAll = integralAll;
        }

        public int getIntegralBiz() {
            return integralBiz;
        }

        public void setIntegralBiz(int integralBiz) {
            this.integralBiz = integralBiz;
        }

        public int getIntegralStudy() {
            return integralStudy;
        }

        public void setIntegralStudy(int integralStudy) {
            this.integralStudy = integralStudy;
        }

        public int getIntegralShare() {
            return integralShare;
        }

        public void setIntegralShare(int integralShare) {
            this.integralShare = integralShare;
        }

        public int getIntegralMission() {
            return integralMission;
        }

        public void setIntegralMission(int integralMission) {
            this.integralMission = integralMission;
        }

        public int getIntegralBusiness() {
            return integralBusiness;
        }

        public void setIntegralBusiness(int integralBusiness) {
            this.integralBusiness = integralBusiness;
        }

        public int getIntegralOrdersettle() {
            return integralOrdersettle;
        }

        public void setIntegralOrdersettle(int integralOrdersettle) {
            this.integralOrdersettle = integralOrdersettle;
        }
    }
}
