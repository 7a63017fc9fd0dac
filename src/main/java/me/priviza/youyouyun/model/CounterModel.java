/*
 * Describes a user's counters: the ResultBean holds a favorites list of FavoritesBean entries, and
 * each of those holds its own list of ItemBean products. ItemBean is nested directly in
 * CounterModel rather than in ResultBean. It is therefore named CounterModel.ItemBean, while a
 * counter is CounterModel.ResultBean.FavoritesBean. Everything is mutable and unchecked, and the
 * list getters return the stored lists themselves.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of the user's counters and their products. */
public class CounterModel {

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
         * Nothing here picks one entry out. A caller that needs a particular counter must loop
         * over this list and test each FavoritesBean itself.
         */
        private List<FavoritesBean> favorites;

        public List<FavoritesBean> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<FavoritesBean> favorites) {
            this.favorites = favorites;
        }

        /** A counter; type 1 marks the one in use. */
        public static class FavoritesBean {

            private String favId;
            private String favName;
            private String descr;
            private String logoImage;
            private String bgImage;
            /**
             * A primitive int, so an entry whose type was never set reads 0 rather than null.
             */
            private int type;
            /**
             * Null until setItems is called, so getItems().size() throws NullPointerException for
             * a counter built without products.
             */
            private List<ItemBean> items;

            public String getFavId() {
                return favId;
            }

            public void setFavId(String favId) {
                this.favId = favId;
            }

            public String getFavName() {
                return favName;
            }

            public void setFavName(String favName) {
                this.favName = favName;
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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<ItemBean> getItems() {
                return items;
            }

            public void setItems(List<ItemBean> items) {
                this.items = items;
            }
        }
    }

    /** A product on a counter. */
    public static class ItemBean {

        /**
         * Ids are plain strings. Nothing in the bean keeps them unique within a counter's item
         * list, so duplicates are kept as given.
         */
        private String itemId;
        private String itemName;
        private String classModel;
        private String adImage;
        private String imagePath;
        /**
         * A double, so a price such as 19.9 is held as the nearest binary fraction. Format it, for
         * example with String.format("%.2f", ...), before display.
         */
        private double finalPrice;
        /**
         * A boxed Integer rather than an int, so it can hold null as well as any int. Unboxing a
         * null, as in the comparison getIsTransboundary() == 1, throws NullPointerException.
         */
        private Integer isTransboundary;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getClassModel() {
            return classModel;
        }

        public void setClassModel(String classModel) {
            this.classModel = classModel;
        }

        public String getAdImage() {
            return adImage;
        }

        public void setAdImage(String adImage) {
            this.adImage = adImage;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public double getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(double finalPrice) {
            this.finalPrice = finalPrice;
        }

        public Integer getIsTransboundary() {
            return isTransboundary;
        }

        public void setIsTransboundary(Integer isTransboundary) {
            this.isTransboundary = isTransboundary;
        }
    }
}
