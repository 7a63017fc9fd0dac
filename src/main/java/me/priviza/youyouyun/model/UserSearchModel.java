/*
 * Holds a search reply whose users sit one level down, inside a PageBean, rather than on the reply
 * itself. Reach them through getPage().getResult(); each entry has an id, a name, a phone and a
 * portrait.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** A page of users found by a search. */
public class UserSearchModel {

    private int status;
    private String message;
    /**
     * Null until setPage runs, so getPage().getResult() throws on a reply without a page.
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

        /**
         * Only the result list is kept, with no page number or total, so nothing here tells
         * whether more pages exist.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {

            private String id;
            private String name;
            private String phone;
            private String portrait;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }
        }
    }
}
