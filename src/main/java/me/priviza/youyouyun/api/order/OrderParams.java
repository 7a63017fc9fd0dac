/*
 * Builds the request bodies the Order calls send. The outer class is itself the order-list filter,
 * and each static factory fills one nested body type, setting only the fields its call needs and
 * leaving the rest null or zero. The two public settle factories share the private createSettle
 * and differ only in whether amount or extra is added. SettleExtra carries carrier data and
 * document tokens whose names Modify repeats for later edits. OrderType maps types to integer
 * codes by ordinal, and CompanyDetail reads the logged-in user's company id from SKApplication
 * when it is constructed.
 */
package me.priviza.youyouyun.api.order;

import java.util.List;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.ParamModel;

/**
 * Request bodies for the Order interface. The plain OrderParams holds the order-list filter,
 * which OrderList carries for Order.orderList and adminOrderList.
 */
public class OrderParams {

    /**
     * Order number to narrow the list by; createAdminList never sets it, so it stays null in the
     * admin list.
     */
    private String sn;
    /**
     * Plain int, so an unset status is 0 rather than absent; createList takes -1 for every status,
     * and the value is passed through unchecked.
     */
    private int status;
    /**
     * Boxed so that null can mean no type filter, which is exactly what OrderType.All.getType
     * returns.
     */
    private Integer type;
    /**
     * Passed through as given; no factory checks that it is positive.
     */
    private int page;
    /**
     * Only createAdminList sets this; in the user's own list it stays null.
     */
    private String companyId;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * The user's own orders; a null type means every type, status -1 every status.
     */
    public static OrderList createList(String sn, int status, Integer type, int page) {
        // The result is typed as OrderList, but every field it carries lives in OrderParams;
        // companyId is never set here and stays null.
        OrderList list = new OrderList();
        list.setSn(sn);
        list.setStatus(status);
        list.setType(type);
        list.setPage(page);
        return list;
    }

    /**
     * The orders of one company, for its admin.
     */
    public static OrderList createAdminList(int status, Integer type, int page, String companyId) {
        // sn is not set, so the admin list is narrowed only by status, type and company.
        OrderList list = new OrderList();
        list.setStatus(status);
        list.setType(type);
        list.setPage(page);
        list.setCompanyId(companyId);
        return list;
    }

    /**
     * One order by its sn; the detail-side calls pass the order id here too.
     */
    public static Detail createDetail(String sn) {
        Detail detail = new Detail();
        detail.setSn(sn);
        return detail;
    }

    /**
     * Same shape as createDetail, an object with only sn, but under the separate Id type.
     */
    public static Id createId(String sn) {
        Id id = new Id();
        id.setSn(sn);
        return id;
    }

    /**
     * Sends the FlowStatus code, not its ordinal.
     */
    public static Audit createAduit(String orderId, FlowStatus flowStatus) {
        // flowStatus must not be null: getStatus is called on it below, and a null would throw
        // NullPointerException before any body is returned.
        Audit audit = new Audit();
        audit.setOrderId(orderId);
        audit.setFlowStatus(flowStatus.getStatus());
        return audit;
    }

    public static Modify createModifyBuyerInfo(String orderId, String consignee, String phone, String address) {
        // Sets orderId and the three buyer fields only; the identity, photo and invoice fields
        // stay null.
        Modify modify = new Modify();
        modify.setOrderId(orderId);
        modify.setConsignee(consignee);
        modify.setPhone(phone);
        modify.setAddress(address);
        return modify;
    }

    public static Modify createModifyIdCardInfo(String orderId, String realName, String idCard) {
        // Sets the name and ID number only. The setter keeps the underscore spelling of the field
        // real_name, which SettleExtra uses as well.
        Modify modify = new Modify();
        modify.setOrderId(orderId);
        modify.setReal_name(realName);
        modify.setIdCard(idCard);
        return modify;
    }

    /**
     * Photo slots as in SettleExtra: doc1 the front (face), doc2 the back, doc3 held in hand.
     */
    public static Modify createModifyIdCardPhoto(String orderId, String faceUrl, String backUrl, String handUrl) {
        Modify modify = new Modify();
        modify.setOrderId(orderId);
        modify.setDoc1_token(faceUrl);
        modify.setDoc2_token(backUrl);
        modify.setDoc3_token(handUrl);
        return modify;
    }

    /**
     * The bank card photo goes in doc4, as in SettleExtra.
     */
    public static Modify createModifyBankCardPhoto(String orderId, String bankcardUrl) {
        Modify modify = new Modify();
        modify.setOrderId(orderId);
        modify.setDoc4_token(bankcardUrl);
        return modify;
    }

    /**
     * Sets orderId and the two invoice fields; the int is boxed into the Integer field of Modify.
     */
    public static Modify createModifyInvoiceInfo(String orderId, int invoiceType, String invoiceTitle) {
        Modify modify = new Modify();
        modify.setOrderId(orderId);
        modify.setInvoiceType(invoiceType);
        modify.setInvoiceTitle(invoiceTitle);
        return modify;
    }

    /**
     * The price is stored as a double exactly as passed, with no rounding and no sign check.
     */
    public static Change createChange(String sn, double price) {
        Change change = new Change();
        change.setSn(sn);
        change.setPrice(price);
        return change;
    }

    /**
     * Pairs the order sn with a payment channel name; the channel string is stored unchanged and
     * not checked against any list.
     */
    public static Charge createHangDianCharge(String sn, String channel) {
        Charge charge = new Charge();
        charge.setSn(sn);
        charge.setChannel(channel);
        return charge;
    }

    /**
     * Price check before settling; groupBuyStartInfo and bStartGroup are null except for a group
     * buy.
     */
    public static Calculate getCalculate(int amount, String salesId, List<String> productIds, String couponCode,
                                         SettleExtra extra, String cipher, GroupBuyStartInfo groupBuyStartInfo,
                                         Boolean bStartGroup) {
        Calculate calculate = new Calculate();
        calculate.setAmount(amount);
        calculate.setSalesId(salesId);
        calculate.setProductIds(productIds);
        calculate.setCouponCode(couponCode);
        calculate.setExtra(extra);
        calculate.setCipher(cipher);
        calculate.setGroupBuyStartInfo(groupBuyStartInfo);
        calculate.setbStartGroup(bStartGroup);
        return calculate;
    }

    /**
     * Settles an ordinary order by amount; extra stays null.
     */
    public static Settle createSettleNormal(String salesId, String consignee, String phone, String address,
                                            List<String> productIds, int amount, int invoiceType, String invoiceTitle,
                                            String message, String couponCode, int installmentNum,
                                            List<ParamModel> customParams, String cipher, String counterId,
                                            String counterName, String missionId) {
        // createSettle fills every shared field; the only addition here is amount, autoboxed into
        // the Integer field of Settle.
        Settle settle = createSettle(salesId, consignee, phone, address, productIds, invoiceType, invoiceTitle,
                message, couponCode, installmentNum, customParams, cipher, counterId, counterName, missionId);
        settle.setAmount(amount);
        return settle;
    }

    /**
     * Settles a carrier order: the phone numbers and documents go in extra and amount stays null.
     */
    public static Settle createSettleExtra(String salesId, String consignee, String phone, String address,
                                           List<String> productIds, SettleExtra extra, int invoiceType,
                                           String invoiceTitle, String message, String couponCode, int installmentNum,
                                           List<ParamModel> customParams, String cipher, String counterId,
                                           String counterName, String missionId) {
        // Same shared fields as the normal form; extra is the only addition. A null extra here
        // leaves a Settle with neither amount nor extra set.
        Settle settle = createSettle(salesId, consignee, phone, address, productIds, invoiceType, invoiceTitle,
                message, couponCode, installmentNum, customParams, cipher, counterId, counterName, missionId);
        settle.setExtra(extra);
        return settle;
    }

    /**
     * Private builder used by both settle factories. It sets every Settle field except amount and
     * extra, so each public factory adds exactly one of them afterwards. A new shared field has to
     * be added here and to the parameter lists of both callers.
     */
    private static Settle createSettle(String salesId, String consignee, String phone, String address,
                                       List<String> productIds, int invoiceType, String invoiceTitle, String message,
                                       String couponCode, int installmentNum, List<ParamModel> customParams,
                                       String cipher, String counterId, String counterName, String missionId) {
        Settle settle = new Settle();
        settle.setSalesId(salesId);
        settle.setConsignee(consignee);
        settle.setPhone(phone);
        settle.setAddress(address);
        settle.setProductIds(productIds);
        settle.setInvoiceType(invoiceType);
        settle.setInvoiceTitle(invoiceTitle);
        settle.setMessage(message);
        settle.setCouponCode(couponCode);
        settle.setInstallmentNum(installmentNum);
        settle.setCustomParams(customParams);
        settle.setCipher(cipher);
        settle.setCounterId(counterId);
        settle.setCounterName(counterName);
        settle.setMissionId(missionId);
        return settle;
    }

    /**
     * A Huabei instalment order for a product typed in by hand; type is the plan kind, e.g. "mix".
     */
    public static Huabei createHuabei(String productName, String model, String customerName, String customerPhone,
                                      String address, String code, String type, InstallmentInfo installmentInfo,
                                      String remark) {
        Huabei huabei = new Huabei();
        huabei.setProductName(productName);
        huabei.setModel(model);
        huabei.setCustomerName(customerName);
        huabei.setCustomerPhone(customerPhone);
        huabei.setAddress(address);
        huabei.setCode(code);
        huabei.setType(type);
        // The InstallmentInfo is stored by reference, so changes the caller makes to it later show
        // up in this body.
        huabei.setInstallmentInfo(installmentInfo);
        huabei.setRemark(remark);
        return huabei;
    }

    /**
     * Order types as the server codes them: the ordinal, except All, which is null (no filter).
     */
    /**
     * The type code is the ordinal (the screens compare codes with ordinals and with the literals
     * 2 for an event and 5 for HuaBei); All is no filter.
     */
    public enum OrderType {
        /**
         * The order of the constants fixes the codes: Normal 0, GroupBuy 1, Event 2, Seckill 3,
         * FacePay 4, HuaBei 5, AllPromotion 6. Reordering the constants or inserting one changes
         * every code that is sent and parsed after it.
         */
        Normal,
        GroupBuy,
        Event,
        Seckill,
        FacePay,
        HuaBei,
        AllPromotion,
        /**
         * All has ordinal 7, but getType never returns it. Code 7 therefore maps to All only
         * through the fallback in parse.
         */
        All;

        public Integer getType() {
            // For example, HuaBei.getType() returns 5, while All.getType() returns null.
            return this == All ? null : ordinal();
        }

        /**
         * A null or unknown code gives All.
         */
        public static OrderType parse(Integer type) {
            for (OrderType t : values()) {
                // The t != All test must come first: All.getType() is null, and calling equals on
                // it would throw. Integer.equals returns false for a null argument, so parse(null)
                // checks every other code and then returns All. For example, parse(2) stops at
                // Event.
                if (t != All && t.getType().equals(type)) {
                    return t;
                }
            }
            return All;
        }
    }

    /**
     * The list filter of OrderParams as the body Order.orderList takes.
     */
    public static class OrderList extends OrderParams {
    }

    public static class Detail {

        private String sn;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }

    public static class Id {

        private String sn;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }

    public static class Audit {

        private String orderId;
        /**
         * Boxed Integer holding the FlowStatus code that createAduit copies in.
         */
        private Integer flowStatus;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Integer getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(Integer flowStatus) {
            this.flowStatus = flowStatus;
        }
    }

    /**
     * Edits of an order's data; only the fields of one edit are set.
     */
    public static class Modify {

        /**
         * Every Modify factory sets orderId. The remaining fields are grouped by edit: buyer
         * (consignee, phone, address), identity (real_name, idCard), ID photos (doc1 to doc3),
         * bank card photo (doc4) and invoice (invoiceType, invoiceTitle).
         */
        private String orderId;
        private String consignee;
        private String phone;
        private String address;
        private String real_name;
        private String idCard;
        private String doc1_token;
        private String doc2_token;
        private String doc3_token;
        private String doc4_token;
        /**
         * Integer rather than int, so every edit except the invoice one leaves it null instead of
         * 0.
         */
        private Integer invoiceType;
        private String invoiceTitle;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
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

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getDoc1_token() {
            return doc1_token;
        }

        public void setDoc1_token(String doc1_token) {
            this.doc1_token = doc1_token;
        }

        public String getDoc2_token() {
            return doc2_token;
        }

        public void setDoc2_token(String doc2_token) {
            this.doc2_token = doc2_token;
        }

        public String getDoc3_token() {
            return doc3_token;
        }

        public void setDoc3_token(String doc3_token) {
            this.doc3_token = doc3_token;
        }

        public String getDoc4_token() {
            return doc4_token;
        }

        public void setDoc4_token(String doc4_token) {
            this.doc4_token = doc4_token;
        }

        public Integer getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(Integer invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }
    }

    public static class Change {

        private String sn;
        private double price;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * Body holding an order sn and a remark. It is built through its constructor rather than a
     * factory method.
     */
    public static class Close {

        private String sn;
        private String remark;

        public Close(String sn, String remark) {
            this.sn = sn;
            this.remark = remark;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * A Ping++ charge for an order through one channel.
     */
    public static class Charge {

        private String sn;
        private String channel;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    /**
     * Holds the same price inputs as Settle, minus the delivery, invoice, instalment and counter
     * fields, plus the group-buy fields. Here amount is a plain int, so an unset amount is 0
     * rather than null.
     */
    public static class Calculate {

        private int amount;
        private String salesId;
        private List<String> productIds;
        private String couponCode;
        private SettleExtra extra;
        private String cipher;
        private GroupBuyStartInfo groupBuyStartInfo;
        /**
         * Boolean so that calls that are not group buys can leave it null, as getCalculate's
         * callers do; GroupBuy holds a plain boolean instead.
         */
        private Boolean bStartGroup;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getSalesId() {
            return salesId;
        }

        public void setSalesId(String salesId) {
            this.salesId = salesId;
        }

        public List<String> getProductIds() {
            return productIds;
        }

        public void setProductIds(List<String> productIds) {
            this.productIds = productIds;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public SettleExtra getExtra() {
            return extra;
        }

        public void setExtra(SettleExtra extra) {
            this.extra = extra;
        }

        public String getCipher() {
            return cipher;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public GroupBuyStartInfo getGroupBuyStartInfo() {
            return groupBuyStartInfo;
        }

        public void setGroupBuyStartInfo(GroupBuyStartInfo groupBuyStartInfo) {
            this.groupBuyStartInfo = groupBuyStartInfo;
        }

        public Boolean getbStartGroup() {
            return bStartGroup;
        }

        public void setbStartGroup(Boolean bStartGroup) {
            this.bStartGroup = bStartGroup;
        }
    }

    /**
     * Body of a settlement. amount is Integer and extra is an object, so the normal and carrier
     * forms can each leave the one they do not use null. invoiceType and installmentNum are plain
     * ints and are never null.
     */
    public static class Settle {

        private String salesId;
        private String consignee;
        private String phone;
        private String address;
        /**
         * The list reference is stored as given, not copied, so later changes by the caller show
         * up in the body.
         */
        private List<String> productIds;
        private Integer amount;
        private SettleExtra extra;
        private int invoiceType;
        private String invoiceTitle;
        private String message;
        private String couponCode;
        private int installmentNum;
        /**
         * Stored by reference like productIds; a null list stays null.
         */
        private List<ParamModel> customParams;
        private String cipher;
        private String counterId;
        private String counterName;
        private String missionId;

        public String getSalesId() {
            return salesId;
        }

        public void setSalesId(String salesId) {
            this.salesId = salesId;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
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

        public List<String> getProductIds() {
            return productIds;
        }

        public void setProductIds(List<String> productIds) {
            this.productIds = productIds;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public SettleExtra getExtra() {
            return extra;
        }

        public void setExtra(SettleExtra extra) {
            this.extra = extra;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public int getInstallmentNum() {
            return installmentNum;
        }

        public void setInstallmentNum(int installmentNum) {
            this.installmentNum = installmentNum;
        }

        public List<ParamModel> getCustomParams() {
            return customParams;
        }

        public void setCustomParams(List<ParamModel> customParams) {
            this.customParams = customParams;
        }

        public String getCipher() {
            return cipher;
        }

        public void setCipher(String cipher) {
            this.cipher = cipher;
        }

        public String getCounterId() {
            return counterId;
        }

        public void setCounterId(String counterId) {
            this.counterId = counterId;
        }

        public String getCounterName() {
            return counterName;
        }

        public void setCounterName(String counterName) {
            this.counterName = counterName;
        }

        public String getMissionId() {
            return missionId;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }
    }

    /**
     * Settles a group buy; bStartGroup tells whether the user opens a new team.
     */
    public static class GroupBuy {

        private int amount;
        private String address;
        private String consignee;
        private String phone;
        private String message;
        private String couponCode;
        private String salesId;
        private List<String> productIds;
        private SettleExtra extra;
        private List<ParamModel> customParams;
        /**
         * Plain boolean, so this body always holds true or false, unlike the nullable flag in
         * Calculate.
         */
        private boolean bStartGroup;
        private GroupBuyStartInfo groupBuyStartInfo;

        /**
         * Every field is filled from the arguments in one call. No factory builds this body, and
         * no argument is checked, so nulls pass through.
         */
        public GroupBuy(int amount, String address, String consignee, String phone, String message, String couponCode, String salesId, List<String> productIds, SettleExtra extra, List<ParamModel> customParams, boolean bStartGroup, GroupBuyStartInfo groupBuyStartInfo) {
            this.amount = amount;
            this.address = address;
            this.consignee = consignee;
            this.phone = phone;
            this.message = message;
            this.couponCode = couponCode;
            this.salesId = salesId;
            this.productIds = productIds;
            this.extra = extra;
            this.customParams = customParams;
            this.bStartGroup = bStartGroup;
            this.groupBuyStartInfo = groupBuyStartInfo;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getSalesId() {
            return salesId;
        }

        public void setSalesId(String salesId) {
            this.salesId = salesId;
        }

        public List<String> getProductIds() {
            return productIds;
        }

        public void setProductIds(List<String> productIds) {
            this.productIds = productIds;
        }

        public SettleExtra getExtra() {
            return extra;
        }

        public void setExtra(SettleExtra extra) {
            this.extra = extra;
        }

        public List<ParamModel> getCustomParams() {
            return customParams;
        }

        public void setCustomParams(List<ParamModel> customParams) {
            this.customParams = customParams;
        }

        public boolean isbStartGroup() {
            return bStartGroup;
        }

        public void setbStartGroup(boolean bStartGroup) {
            this.bStartGroup = bStartGroup;
        }

        public GroupBuyStartInfo getGroupBuyStartInfo() {
            return groupBuyStartInfo;
        }

        public void setGroupBuyStartInfo(GroupBuyStartInfo groupBuyStartInfo) {
            this.groupBuyStartInfo = groupBuyStartInfo;
        }
    }

    /**
     * The user who opens or joins a group-buy team.
     */
    public static class GroupBuyStartInfo {

        private String userId;
        private String name;
        private String portrait;
        /**
         * Stored as passed; nothing here checks it against the bStartGroup flag of the body that
         * holds this object.
         */
        private String teamId;

        public GroupBuyStartInfo(String userId, String name, String portrait, String teamId) {
            this.userId = userId;
            this.name = name;
            this.portrait = portrait;
            this.teamId = teamId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }
    }

    /**
     * Members of a group-buy team, at most offset of them.
     */
    public static class Member {

        private String teamId;
        /**
         * The constructor stores it unchecked, so 0 or a negative value is passed on as is.
         */
        private int offset;

        public Member(String teamId, int offset) {
            this.teamId = teamId;
            this.offset = offset;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    /**
     * Settings of the user's company, such as the Huabei periods it allows.
     */
    public static class CompanyDetail {

        /**
         * Filled at construction from the current user, so the object can only be built after a
         * user is present. setCompanyId can replace the value afterwards.
         */
        private String companyId;

        public CompanyDetail() {
            // Company of the logged-in user; this fails if SKApplication holds no user.
            this.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }

    /**
     * Body built by createHuabei. code and type are plain strings passed through unchanged, and
     * the money split lives in installmentInfo.
     */
    public static class Huabei {

        private String productName;
        private String model;
        private String customerName;
        private String customerPhone;
        private String address;
        private String code;
        private String type;
        private InstallmentInfo installmentInfo;
        private String remark;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public InstallmentInfo getInstallmentInfo() {
            return installmentInfo;
        }

        public void setInstallmentInfo(InstallmentInfo installmentInfo) {
            this.installmentInfo = installmentInfo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Instalment plan of a Huabei order: the number of periods, whether a custom cash amount is
     * used, that amount, and the Huabei credit. The same two money values appear in Mix.
     */
    public static class InstallmentInfo {

        private int installmentNum;
        /**
         * All four fields are primitives, so when this flag is false, customMoney still holds 0.0
         * unless it was set.
         */
        private boolean bCustomMoney;
        private double customMoney;
        private double huabeiCredit;

        public int getInstallmentNum() {
            return installmentNum;
        }

        public void setInstallmentNum(int installmentNum) {
            this.installmentNum = installmentNum;
        }

        public boolean isbCustomMoney() {
            return bCustomMoney;
        }

        public void setbCustomMoney(boolean bCustomMoney) {
            this.bCustomMoney = bCustomMoney;
        }

        public double getCustomMoney() {
            return customMoney;
        }

        public void setCustomMoney(double customMoney) {
            this.customMoney = customMoney;
        }

        public double getHuabeiCredit() {
            return huabeiCredit;
        }

        public void setHuabeiCredit(double huabeiCredit) {
            this.huabeiCredit = huabeiCredit;
        }
    }

    /**
     * Asks how a price splits between Huabei credit and cash over the chosen periods.
     */
    public static class Mix {

        private double huabeiCredit;
        private double customMoney;
        /**
         * A String here, while InstallmentInfo and Settle hold the period count as an int, so
         * callers have to convert between the two.
         */
        private String installmentNum;

        public Mix(double huabeiCredit, double customMoney, String installmentNum) {
            this.huabeiCredit = huabeiCredit;
            this.customMoney = customMoney;
            this.installmentNum = installmentNum;
        }

        public double getHuabeiCredit() {
            return huabeiCredit;
        }

        public void setHuabeiCredit(double huabeiCredit) {
            this.huabeiCredit = huabeiCredit;
        }

        public double getCustomMoney() {
            return customMoney;
        }

        public void setCustomMoney(double customMoney) {
            this.customMoney = customMoney;
        }

        public String getInstallmentNum() {
            return installmentNum;
        }

        public void setInstallmentNum(String installmentNum) {
            this.installmentNum = installmentNum;
        }
    }

    /**
     * Carrier data of an order: the main phone, further cards, the buyer's name and ID number, and
     * the document photos as upload tokens (doc1 ID front, doc2 ID back, doc3 ID in hand, doc4 bank
     * card).
     */
    public static class SettleExtra {

        /**
         * Main phone number of the order. bOuterPhone is its flag, and each ViceCard repeats the
         * same pair for a further number.
         */
        private String phone;
        private boolean bOuterPhone;
        /**
         * Null until setViceCards is called; the list is stored by reference.
         */
        private List<ViceCard> viceCards;
        /**
         * Uses the same underscore names as Modify, so the identity and photo fields of the two
         * bodies line up one to one.
         */
        private String real_name;
        private String idCard;
        /**
         * Upload tokens rather than image data; createModifyIdCardPhoto and
         * createModifyBankCardPhoto later fill the same four slot names in Modify from URL
         * arguments.
         */
        private String doc1_token;
        private String doc2_token;
        private String doc3_token;
        private String doc4_token;

        /**
         * A further phone card of the same order.
         */
        public static class ViceCard {

            /**
             * Same phone and flag pair as the main card of SettleExtra, with no identity or photo
             * fields of its own.
             */
            private String phone;
            private boolean bOuterPhone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public boolean isbOuterPhone() {
                return bOuterPhone;
            }

            public void setbOuterPhone(boolean bOuterPhone) {
                this.bOuterPhone = bOuterPhone;
            }
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public boolean isbOuterPhone() {
            return bOuterPhone;
        }

        public void setbOuterPhone(boolean bOuterPhone) {
            this.bOuterPhone = bOuterPhone;
        }

        public List<ViceCard> getViceCards() {
            return viceCards;
        }

        public void setViceCards(List<ViceCard> viceCards) {
            this.viceCards = viceCards;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getDoc1_token() {
            return doc1_token;
        }

        public void setDoc1_token(String doc1_token) {
            this.doc1_token = doc1_token;
        }

        public String getDoc2_token() {
            return doc2_token;
        }

        public void setDoc2_token(String doc2_token) {
            this.doc2_token = doc2_token;
        }

        public String getDoc3_token() {
            return doc3_token;
        }

        public void setDoc3_token(String doc3_token) {
            this.doc3_token = doc3_token;
        }

        public String getDoc4_token() {
            return doc4_token;
        }

        public void setDoc4_token(String doc4_token) {
            this.doc4_token = doc4_token;
        }
    }
}
