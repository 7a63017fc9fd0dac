/*
 * Carries a status code and a message with a ResultBean whose classes list holds category entries,
 * each with a string id, name, level and image path. Reaching the list takes
 * getResult().getClasses(), and either step may be null. Nothing here filters or groups entries by
 * level.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Product categories; level "1" marks a top-level one. */
public class ProductClassModel {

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

        private List<ClassesBean> classes;

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public static class ClassesBean {

            /**
             * A string id, unlike the int id of brand entries.
             */
            private String id;
            private String name;
            /**
             * A string, so test it with "1".equals(level), which also copes with null; == would
             * compare references instead.
             */
            private String level;
            private String imagePath;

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

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }
    }
}
