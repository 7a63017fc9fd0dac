/*
 * Holds an integral totals response: message and status at the top and a ResultBean with seven int
 * totals. Each field is set and read directly with no arithmetic, so nothing here makes
 * sumIntegralAll match the other totals. Fields never set stay 0, and result stays null until
 * setResult is called.
 */
package me.priviza.youyouyun.model;

public class IntegralTypeModel {

    private String message;
    private ResultBean result;
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until setResult has run, so callers reading totals through getResult() need to
     * check it first.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built without an outer IntegralTypeModel.
     */
    public static class ResultBean {

        /**
         * All seven totals share the int type, so they hold whole numbers only and a fractional
         * amount cannot be stored here.
         */
        private int sumIntegralAll;//获取积分所有积分
        private int sumIntegralBiz;//商旅所得积分
        private int sumIntegralBusiness;//商学院所得积分
        private int sumIntegralMission;//完成任务所得积分
        private int sumIntegralOrdersettle;//消费所得积分
        private int sumIntegralShare;//分享所得积分

        public int getSumIntegralAll() {
            return sumIntegralAll;
        }

        public void setSumIntegralAll(int sumIntegralAll) {
            this.sumIntegralAll = sumIntegralAll;
        }

        public int getSumIntegralBiz() {
            return sumIntegralBiz;
        }

        public void setSumIntegralBiz(int sumIntegralBiz) {
            this.sumIntegralBiz = sumIntegralBiz;
        }

        public int getSumIntegralBusiness() {
            return sumIntegralBusiness;
        }

        public void setSumIntegralBusiness(int sumIntegralBusiness) {
            this.sumIntegralBusiness = sumIntegralBusiness;
        }

        public int getSumIntegralMission() {
            return sumIntegralMission;
        }

        public void setSumIntegralMission(int sumIntegralMission) {
            this.sumIntegralMission = sumIntegralMission;
        }

        public int getSumIntegralOrdersettle() {
            return sumIntegralOrdersettle;
        }

        public void setSumIntegralOrdersettle(int sumIntegralOrdersettle) {
            this.sumIntegralOrdersettle = sumIntegralOrdersettle;
        }

        public int getSumIntegralShare() {
            return sumIntegralShare;
        }

        public void setSumIntegralShare(int sumIntegralShare) {
            this.sumIntegralShare = sumIntegralShare;
        }

        /**
         * Reads the field declared at the bottom of the class; its position after the accessors
         * does not matter, since Java fields are visible throughout the class body.
         */
        public int getSumIntegralStudy() {
            return sumIntegralStudy;
        }

        public void setSumIntegralStudy(int sumIntegralStudy) {
            this.sumIntegralStudy = sumIntegralStudy;
        }

        private int sumIntegralStudy;//学习所得积分
    }
}
