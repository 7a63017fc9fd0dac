/*
 * CounterParams is one mutable bean for the counter list, detail, used, add, remove, reset and
 * update calls. The nested Product, SalesId and Sort beans give the list overloads and sort their
 * own distinct body types. Every update factory starts from createUsed, so each carries the
 * counter's favId plus exactly one changed attribute. Lists passed to factories and constructors
 * are kept by reference, not copied.
 */
package me.priviza.youyouyun.api.counter;

import java.util.List;

/**
 * Body for the counter (shop window) calls; each factory fills only the fields its call needs and
 * leaves the rest null.
 */
public class CounterParams {

    /**
     * favId identifies one counter. It is set by createUsed, createReset and every update factory,
     * but not by createAdd or createRemove, which address counters through counterIds.
     */
    private String favId;
    private String goodsId;
    /**
     * Set by createAdd and createRemove to apply one goodsId across several counters in one
     * request.
     */
    private List<String> counterIds;
    /**
     * Among the factories, only createReset sets this.
     */
    private List<String> productIds;
    private String name;
    private String descr;
    private String logo;
    private String background;

    public String getFavId() {
        return favId;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<String> getCounterIds() {
        return counterIds;
    }

    public void setCounterIds(List<String> counterIds) {
        this.counterIds = counterIds;
    }

    public List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * The user's own counters; the body is empty.
     */
    public static CounterParams createList() {
        return new CounterParams();
    }

    /**
     * One counter by id, for its detail or to make it the one in use.
     */
    public static CounterParams createUsed(String favId) {
        // This sets only favId; the detail and used calls and the four update factories all build
        // on this shape.
        CounterParams params = new CounterParams();
        params.favId = favId;
        return params;
    }

    /**
     * Puts one product on each of the given counters.
     */
    public static CounterParams createAdd(String goodsId, List<String> counterIds) {
        // The fields match createRemove, so the two bodies are identical and only the method they
        // are passed to differs. For example, createAdd("g1", [c1, c2]) carries goodsId g1 and
        // both counter ids.
        CounterParams params = new CounterParams();
        params.goodsId = goodsId;
        params.counterIds = counterIds;
        return params;
    }

    /**
     * Takes one product off each of the given counters.
     */
    public static CounterParams createRemove(String goodsId, List<String> counterIds) {
        // An empty counterIds list yields a body that names no counter; nothing here rejects it.
        CounterParams params = new CounterParams();
        params.goodsId = goodsId;
        params.counterIds = counterIds;
        return params;
    }

    /**
     * Replaces a counter's products with the given ids, in their order.
     */
    public static CounterParams createReset(String favId, List<String> productIds) {
        CounterParams params = new CounterParams();
        params.favId = favId;
        params.productIds = productIds;
        return params;
    }

    public static CounterParams createUpdateName(String favId, String name) {
        // This reuses createUsed so favId is set before name. The other three update factories
        // follow the same pattern, leaving every attribute but one null.
        CounterParams params = createUsed(favId);
        params.name = name;
        return params;
    }

    public static CounterParams createUpdateDescr(String favId, String descr) {
        CounterParams params = createUsed(favId);
        params.descr = descr;
        return params;
    }

    /**
     * logo is the token of an uploaded picture.
     */
    public static CounterParams createUpdateLogo(String favId, String logo) {
        CounterParams params = createUsed(favId);
        params.logo = logo;
        return params;
    }

    /**
     * background is the token of an uploaded picture.
     */
    public static CounterParams createUpdateBackground(String favId, String background) {
        CounterParams params = createUsed(favId);
        params.background = background;
        return params;
    }

    /**
     * Products of one counter, optionally of one class (an empty classId means all).
     */
    public static class Product {

        /**
         * Product is kept separate from CounterParams so that Counter.list picks its product-list
         * overload from the static type of the argument.
         */
        private String favId;
        private String classId;

        public Product(String favId, String classId) {
            this.favId = favId;
            this.classId = classId;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }
    }

    /**
     * The counters of one salesperson.
     */
    public static class SalesId {

        /**
         * Passing this type to Counter.list selects the salesperson overload, whose result is
         * MicroStoreIdModel.
         */
        private String salesId;

        public SalesId(String salesId) {
            this.salesId = salesId;
        }

        public String getSalesId() {
            return salesId;
        }

        public void setSalesId(String salesId) {
            this.salesId = salesId;
        }
    }

    /**
     * New order of a counter's products.
     */
    public static class Sort {

        private String favId;
        private List<SortBean> sorts;

        /**
         * The sorts list is kept by reference, so reordering it afterwards changes what this bean
         * holds.
         */
        public Sort(String favId, List<SortBean> sorts) {
            this.favId = favId;
            this.sorts = sorts;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public List<SortBean> getSorts() {
            return sorts;
        }

        public void setSorts(List<SortBean> sorts) {
            this.sorts = sorts;
        }
    }

    /**
     * One product and its position, counted from "1".
     */
    public static class SortBean {

        private String id;
        /**
         * The position is held as a String, so position 3 is passed as "3", not as a number.
         */
        private String order;

        public SortBean(String id, String order) {
            this.id = id;
            this.order = order;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
