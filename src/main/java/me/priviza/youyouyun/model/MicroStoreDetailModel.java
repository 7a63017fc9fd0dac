/*
 * Holds the reply for one micro store: the call's status and message, and in ResultBean the
 * store's id, name, description and two image references. The fields are stored as given, with no
 * parsing or checks, and result stays null until setResult runs.
 */
package me.priviza.youyouyun.model;

/** Reply of a micro store's details. */
public class MicroStoreDetailModel {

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

        private String id;
        private String name;
        private String descr;
        /**
         * logoImage and bgImage are kept as plain text; nothing here checks that they are
         * well-formed links or paths, so code that loads them must cope with bad or empty values.
         */
        private String logoImage;
        private String bgImage;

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

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public String getBgImage() {
            return bgImage;
        }

        public void setBgImage(String bgImage) {
            this.bgImage = bgImage;
        }
    }
}
