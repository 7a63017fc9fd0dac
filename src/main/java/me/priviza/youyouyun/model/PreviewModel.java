/*
 * Holds a preview response three layers deep: message and status at the top, a ResultBean that
 * wraps one DatasBean, and the DatasBean with company identity, money totals and counters. Every
 * accessor passes its field through unchanged, so commissions and orderSumPrice keep whatever
 * precision they were set with. Reaching the data takes two getters in order, getResult then
 * getDatas, and either may return null until its setter has run.
 */
package me.priviza.youyouyun.model;

public class PreviewModel {

    private String message;
    private ResultBean result;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Holds only the datas reference, which stays null until setDatas runs.
     */
    public static class ResultBean {

        private DatasBean datas;

        public DatasBean getDatas() {
            return datas;
        }

        public void setDatas(DatasBean datas) {
            this.datas = datas;
        }

        public static class DatasBean {

            /**
             * The money amounts are doubles and every counter below is an int; any left unset read
             * as 0.
             */
            private double commissions;
            /**
             * Kept as a String rather than a number, and null until setCompanyId is called.
             */
            private String companyId;
            private String companyName;
            private double orderSumPrice;
            /**
             * The counters are independent fields; nothing here ties waitPayOrders to orders or
             * uvs to pvs.
             */
            private int orders;
            private int partners;
            private int pvs;
            private int shareProducts;
            private int shares;
            private int uvs;
            private int waitPayOrders;

            /**
             * Read with no conversion, so a negative or fractional amount comes back exactly as it
             * was set.
             */
            public double getCommissions() {
                return commissions;
            }

            public void setCommissions(double commissions) {
                this.commissions = commissions;
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            /**
             * Returned as stored, with none of the two-decimal rounding that CalculateModel
             * applies in getPrinAndFee.
             */
            public double getOrderSumPrice() {
                return orderSumPrice;
            }

            public void setOrderSumPrice(double orderSumPrice) {
                this.orderSumPrice = orderSumPrice;
            }

            public int getOrders() {
                return orders;
            }

            public void setOrders(int orders) {
                this.orders = orders;
            }

            public int getPartners() {
                return partners;
            }

            public void setPartners(int partners) {
                this.partners = partners;
            }

            public int getPvs() {
                return pvs;
            }

            public void setPvs(int pvs) {
                this.pvs = pvs;
            }

            public int getShareProducts() {
                return shareProducts;
            }

            public void setShareProducts(int shareProducts) {
                this.shareProducts = shareProducts;
            }

            public int getShares() {
                return shares;
            }

            public void setShares(int shares) {
                this.shares = shares;
            }

            public int getUvs() {
                return uvs;
            }

            public void setUvs(int uvs) {
                this.uvs = uvs;
            }

            public int getWaitPayOrders() {
                return waitPayOrders;
            }

            public void setWaitPayOrders(int waitPayOrders) {
                this.waitPayOrders = waitPayOrders;
            }

            //路径
            private String pathName;
            //商品
            private int products;
            //业务员数
            private int salers;
            //子公司数
            private int subCompanys;

            /**
             * pathName and the three counts after it are declared below the first group of
             * accessors, which has no effect in Java; they default to null and 0 like the fields
             * above.
             */
            public String getPathName() {
                return pathName;
            }

            public void setPathName(String pathName) {
                this.pathName = pathName;
            }

            public int getProducts() {
                return products;
            }

            public void setProducts(int products) {
                this.products = products;
            }

            public int getSalers() {
                return salers;
            }

            public void setSalers(int salers) {
                this.salers = salers;
            }

            /**
             * Returns 0 when setSubCompanys was never called, which cannot be told apart from a
             * real count of zero.
             */
            public int getSubCompanys() {
                return subCompanys;
            }

            public void setSubCompanys(int subCompanys) {
                this.subCompanys = subCompanys;
            }
        }
    }
}
