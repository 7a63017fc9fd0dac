/*
 * Nests a paged reply three levels deep: the outer model holds status, message and a PageBean, and
 * the PageBean's result list holds one ResultBean per record. Callers walk getPage() and then
 * getResult(), and must check each for null, because unset references stay null.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the latest commission records. */
public class CommissionModel {

    private int status;
    private String message;
    /**
     * Stays null until set, so getPage().getResult() throws NullPointerException on a reply
     * without a page.
     */
    private PageBean page;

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

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {

            private String sn;
            /**
             * This is an int, so it holds values only up to 2,147,483,647. The month-record beans
             * keep their createAt as a long.
             */
            private int createAt;
            /**
             * A double that defaults to 0.0, so a record whose sum was never set cannot be told
             * apart from one that is really zero.
             */
            private double sumCommission;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public int getCreateAt() {
                return createAt;
            }

            public void setCreateAt(int createAt) {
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
