/*
 * IntegralParams groups the Integral request beans as nested static classes: Rule with no fields,
 * Date and Score for day ranges, and Calculate for a rule id with parameter values. Each bean with
 * fields takes all of them in its constructor and exposes setters as well. Inside this file the
 * simple name Date means the nested class, not java.util.Date, since the latter is not imported.
 */
package me.priviza.youyouyun.api.integral;

import java.util.List;

import me.priviza.youyouyun.model.IntegralParamModel;

/**
 * Request bodies for the Integral interface; the plain IntegralParams and Rule are empty bodies.
 */
public class IntegralParams {

    public static class Rule {
    }

    /**
     * A day range; the score log of the user between startDay and endDay.
     */
    public static class Date {

        /**
         * The day strings are stored as given; nothing here checks their format or that startDay
         * comes before endDay.
         */
        private String startDay;
        private String endDay;

        public Date(String startDay, String endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public String getEndDay() {
            return endDay;
        }

        public void setEndDay(String endDay) {
            this.endDay = endDay;
        }
    }

    /**
     * One rule and the values entered for its parameters.
     */
    public static class Calculate {

        /**
         * ruleId is a primitive, unlike the list beside it, so it can never be null.
         */
        private int ruleId;
        /**
         * The list is kept by reference, so later changes to the caller's list show in this bean.
         */
        private List<IntegralParamModel> params;

        public Calculate(int ruleId, List<IntegralParamModel> params) {
            this.ruleId = ruleId;
            this.params = params;
        }

        public int getRuleId() {
            return ruleId;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public List<IntegralParamModel> getParams() {
            return params;
        }

        public void setParams(List<IntegralParamModel> params) {
            this.params = params;
        }
    }

    /**
     * A day range of one company, for the admin reports.
     */
    public static class Score {

        private String startDay;
        private String endDay;
        /**
         * Score adds the company to the same day range that Date carries. The constructor takes
         * its arguments in the order start, end, company.
         */
        private String companyId;

        public Score(String startDay, String endDay, String companyId) {
            this.startDay = startDay;
            this.endDay = endDay;
            this.companyId = companyId;
        }

        public String getStartDay() {
            return startDay;
        }

        public void setStartDay(String startDay) {
            this.startDay = startDay;
        }

        public String getEndDay() {
            return endDay;
        }

        public void setEndDay(String endDay) {
            this.endDay = endDay;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }
}
