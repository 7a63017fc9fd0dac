/*
 * Maps the award list reply. The top object holds status, message and a ResultBean whose awards
 * list holds one AwardsBean per award. Each award keeps ids, a name, an ad image path, two money
 * amounts as doubles and a pv count, all stored and returned exactly as set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the award list. */
public class AwardModel {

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
         * getAwards returns this list itself, not a copy, and it is null until set.
         */
        private List<AwardsBean> awards;

        public List<AwardsBean> getAwards() {
            return awards;
        }

        public void setAwards(List<AwardsBean> awards) {
            this.awards = awards;
        }

        /**
         * One award entry. No field here is required and equals is not overridden, so two awards
         * with the same id are still different objects.
         */
        public static class AwardsBean {

            /**
             * id and companyId are both kept as text, not numbers.
             */
            private String id;
            private String companyId;
            private String name;
            private String adImage;
            /**
             * finalPrice and commission are doubles, so sums of them carry binary rounding; for
             * example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double finalPrice;
            private double commission;
            /**
             * An int count that reads 0 when never set.
             */
            private int pv;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAdImage() {
                return adImage;
            }

            public void setAdImage(String adImage) {
                this.adImage = adImage;
            }

            public double getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(double finalPrice) {
                this.finalPrice = finalPrice;
            }

            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public int getPv() {
                return pv;
            }

            public void setPv(int pv) {
                this.pv = pv;
            }
        }
    }
}
