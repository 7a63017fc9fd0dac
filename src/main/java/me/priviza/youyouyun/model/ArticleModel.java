/*
 * Maps the article list reply in two levels. The top object holds status, message and a
 * ResultBean, and that ResultBean holds the list of ResultBean2 articles. Each article keeps an
 * id, a title, an image path string and a creation time, stored and returned as set.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the article list. */
public class ArticleModel {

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
         * The list sits under a field also named result, so the path to the articles is
         * getResult().getResult().
         */
        private List<ResultBean2> result;

        public List<ResultBean2> getResult() {
            return result;
        }

        public void setResult(List<ResultBean2> result) {
            this.result = result;
        }

        public static class ResultBean2 {

            private String id;
            private String title;
            /**
             * One String field; this class does not split it into parts.
             */
            private String imagePaths;
            /**
             * A long that reads 0 until set.
             */
            private long createAt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImagePaths() {
                return imagePaths;
            }

            public void setImagePaths(String imagePaths) {
                this.imagePaths = imagePaths;
            }

            public long getCreateAt() {
                return createAt;
            }

            public void setCreateAt(long createAt) {
                this.createAt = createAt;
            }
        }
    }
}
