/*
 * Nests a list of CompanysBean entries inside a ResultBean, and each entry carries a company's id
 * and name plus two int counts. Reading a company goes through getResult(), then getCompanys(),
 * then an index. Check for null at each step, because unset references stay null.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the sub-company list with order counts. */
public class CompanyModel {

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
         * Returned by reference from getCompanys, so edits to the list a caller gets back show up
         * here as well.
         */
        private List<CompanysBean> companys;

        public List<CompanysBean> getCompanys() {
            return companys;
        }

        public void setCompanys(List<CompanysBean> companys) {
            this.companys = companys;
        }

        public static class CompanysBean {

            private String companyId;
            private String companyName;
            /**
             * An int count that defaults to 0, so an entry built without setSubCompanys reports no
             * sub-companies.
             */
            private int subCompanys;
            /**
             * Also a plain int. The setter accepts negative values without complaint, since
             * neither count is checked.
             */
            private int orders;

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

            public int getSubCompanys() {
                return subCompanys;
            }

            public void setSubCompanys(int subCompanys) {
                this.subCompanys = subCompanys;
            }

            public int getOrders() {
                return orders;
            }

            public void setOrders(int orders) {
                this.orders = orders;
            }
        }
    }
}
