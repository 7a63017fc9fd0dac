/*
 * CustomerParams has a static factory for each customer call, from the tag calls through the
 * customer list queries. The three enums turn picker choices into integers, always via ordinal(),
 * so reordering their constants changes the values sent. createModify builds on createAdd, and
 * both list factories fill every field of CustomerList.
 */
package me.priviza.youyouyun.api.customer;

/**
 * Request bodies for the Customer interface. Level and buy rating travel as enum ordinals, with
 * -1 for "not set" (None).
 */
public class CustomerParams {

    public static Normal createNormal() {
        return new Normal();
    }

    public static AddTarget createAddTarget(String name) {
        AddTarget target = new AddTarget();
        target.setName(name);
        return target;
    }

    /**
     * This deletes a tag by id, while AddTarget names a new tag by its text.
     */
    public static DeleteTarget createDeleteTarget(String id) {
        DeleteTarget target = new DeleteTarget();
        target.setId(id);
        return target;
    }

    public static Detail createDetail(String id) {
        Detail detail = new Detail();
        detail.setId(id);
        return detail;
    }

    /**
     * purpose and target are JSON arrays in string form; buyRating and level are ordinals or -1.
     */
    public static Update createAdd(String name, String phone, String address, String email, String purpose,
                                   String target, int buyRating, int level) {
        // No id is set here, so it stays null; createModify sets it after calling this.
        Update update = new Update();
        update.setName(name);
        update.setPhone(phone);
        update.setAddress(address);
        update.setEmail(email);
        update.setPurpose(purpose);
        update.setTarget(target);
        // The factory takes raw ints, so callers convert the enums themselves. For example,
        // CustomerLevel.C.ordinal() gives 2, and for CustomerBuyRating.None the caller must pass
        // -1, not its ordinal 4.
        update.setBuyRating(buyRating);
        update.setLevel(level);
        return update;
    }

    /**
     * Sends every field of the customer, not only the changed one.
     */
    public static Update createModify(String id, String name, String phone, String address, String email,
                                      String purpose, String target, int buyRating, int level) {
        // Delegating writes the field list once, so a field added to createAdd also reaches the
        // modify body.
        Update update = createAdd(name, phone, address, email, purpose, target, buyRating, level);
        update.setId(id);
        return update;
    }

    /**
     * The remark text is stored as given; nothing trims or checks it.
     */
    public static AddRemark createAddRemark(String customerId, String content) {
        AddRemark remark = new AddRemark();
        remark.setCustomerId(customerId);
        remark.setContent(content);
        return remark;
    }

    public static DeleteRemark createDeleteRemark(String customerId, String id) {
        DeleteRemark remark = new DeleteRemark();
        remark.setCustomerId(customerId);
        remark.setId(id);
        return remark;
    }

    public static OrderList createOrderList(String phone) {
        OrderList list = new OrderList();
        list.setPhone(phone);
        return list;
    }

    /**
     * Customers without orders (type 0), filtered by level and buy rating; None sends -1, no filter.
     */
    public static CustomerList createIntentionList(String keyword, String target, CustomerLevel level,
                                                   CustomerBuyRating buyRating) {
        // level and buyRating must be non-null; a null fails the None test and then throws
        // NullPointerException at ordinal().
        CustomerList list = new CustomerList();
        list.setKeyword(keyword);
        list.setTarget(target);
        list.setType(0);
        // None maps to -1 rather than its ordinal 5; for example, level B gives 1 and level None
        // gives -1.
        list.setLevel(level == CustomerLevel.None ? -1 : level.ordinal());
        // The same rule applies: None would otherwise send 4, while Medium sends 1.
        list.setBuyRating(buyRating == CustomerBuyRating.None ? -1 : buyRating.ordinal());
        // The intention list offers no order choice, so sort is fixed at All's ordinal, 0.
        list.setSort(CustomerRegularType.All.ordinal());
        return list;
    }

    /**
     * Customers with orders (type 1), sorted by order count as the sort ordinal says.
     */
    public static CustomerList createRegularList(String keyword, String target, CustomerRegularType type) {
        CustomerList list = new CustomerList();
        list.setKeyword(keyword);
        list.setTarget(target);
        // Level and buy rating are forced to -1, the no-filter value, because this list narrows
        // only by keyword, target and sort.
        list.setType(1);
        list.setLevel(-1);
        list.setBuyRating(-1);
        // For example, OrderDesc gives 2, OrderAsc gives 1 and All gives 0.
        list.setSort(type.ordinal());
        return list;
    }

    /**
     * The ordinal is the level code; None, last, means not set and is left out of pickers.
     */
    public enum CustomerLevel {
        A("A级"),
        B("B级"),
        C("C级"),
        D("D级"),
        E("E级"),
        /**
         * None is never sent as its ordinal: createIntentionList tests for it by identity and
         * sends -1. A new level placed before None would take ordinal 5.
         */
        None("全部");

        /**
         * This is display text only; no request body in this class ever carries it.
         */
        private String desc;

        CustomerLevel(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The ordinal is the rating code; None, last, means not set and is left out of pickers.
     */
    public enum CustomerBuyRating {
        High("高"),
        Medium("中"),
        Low("低"),
        Unlikely("无"),
        /**
         * createIntentionList sends -1 for None, while High through Unlikely send 0 to 3.
         */
        None("全部");

        private String desc;

        CustomerBuyRating(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Order of the regular-customer list: as is, by order count ascending or descending.
     */
    public enum CustomerRegularType {
        /**
         * The sort is sent as an ordinal: All 0, OrderAsc 1, OrderDesc 2; reordering these
         * constants changes the sort requested.
         */
        All,
        OrderAsc,
        OrderDesc
    }

    /**
     * The user's own tags; the body is empty.
     */
    public static class Normal {
    }

    public static class AddTarget {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class DeleteTarget {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class Detail {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Update is shared by add and modify, with id null for add.
     */
    public static class Update {

        private String id;
        private String name;
        private String phone;
        private String address;
        private String email;
        /**
         * The caller's string is stored as is; nothing here parses or checks it.
         */
        private String purpose;
        private String target;
        /**
         * This holds a CustomerBuyRating ordinal or -1. A bean never given a value holds 0, which
         * is the same code as High.
         */
        private int buyRating;
        /**
         * This holds a CustomerLevel ordinal or -1. The default 0 is the same code as level A.
         */
        private int level;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPurpose() {
            return purpose;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public int getBuyRating() {
            return buyRating;
        }

        public void setBuyRating(int buyRating) {
            this.buyRating = buyRating;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public static class AddRemark {

        private String customerId;
        private String content;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * DeleteRemark carries both ids, the remark's own and the customer it belongs to.
     */
    public static class DeleteRemark {

        private String customerId;
        private String id;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * A customer's orders are requested by phone number, not by customer id.
     */
    public static class OrderList {

        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public static class CustomerList {

        private String keyword;
        private String target;
        /**
         * 0 for intention customers and 1 for regular ones, as set by the two list factories.
         */
        private int type;
        /**
         * -1 means no filter; any other value is a CustomerLevel ordinal.
         */
        private int level;
        private int buyRating;
        /**
         * A CustomerRegularType ordinal; the intention list always sends 0.
         */
        private int sort;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getBuyRating() {
            return buyRating;
        }

        public void setBuyRating(int buyRating) {
            this.buyRating = buyRating;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
