/*
 * Mutable data object describing a group-buy product. It holds links and names, a quantity, a set
 * of yes/no requirement flags, phone data and custom parameters. A nested SpecBean holds the
 * selected group-buy specification and the list to choose from. No method does more than read or
 * write its own field, so each value stays null, zero or false until a setter runs. SelectBean and
 * GroupBuyListBean carry the same eighteen fields but are distinct types, so neither can be
 * assigned where the other is expected.
 */
package me.priviza.youyouyun.module.webcompatibility;

import java.util.List;

import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.PhoneModel;

public class GroupBuyBean {

    /**
     * Nothing here validates or normalises values; null strings and lists are stored and returned
     * exactly as set.
     */
    private String url;
    private String imageUrl;
    private String gid;
    /**
     * amount is a primitive int, so an unset value reads as 0 and cannot be told apart from an
     * explicit zero.
     */
    private int amount;
    private SpecBean spec;
    private String companyName;
    private String companyLogoPath;
    private String name;
    private String classModel;
    /**
     * These requirement flags are primitives, so each reads false unless a setter has turned it
     * on.
     */
    private boolean isNeedDocument;
    private boolean isNeedBankPhoto;
    private boolean isNeedIDInfo;
    private boolean noAddressRequired;
    private boolean isNeedUIMCode;
    private boolean isNeedBranchPhone;
    //是否开启了团购
    private boolean bStartGroup;
    /**
     * Three phone fields coexist: a single PhoneModel, a list of plain strings and a list of
     * PhoneModel. None is derived from another, so each must be filled on its own.
     */
    private PhoneModel phone;
    private List<String> phones;
    private List<PhoneModel> phonesV2;
    /**
     * customParams keeps whatever list reference was set, including null; there is no empty-list
     * default.
     */
    private List<ParamModel> customParams;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    public PhoneModel getPhone() {
        return phone;
    }

    public void setPhone(PhoneModel phone) {
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogoPath() {
        return companyLogoPath;
    }

    public void setCompanyLogoPath(String companyLogoPath) {
        this.companyLogoPath = companyLogoPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassModel() {
        return classModel;
    }

    public void setClassModel(String classModel) {
        this.classModel = classModel;
    }

    /**
     * Under JavaBeans naming, this doubled-prefix getter and setIsNeedDocument both map to a
     * property named isNeedDocument, the same as the field. The other isNeed flags below follow
     * the same pattern.
     */
    public boolean isIsNeedDocument() {
        return isNeedDocument;
    }

    public void setIsNeedDocument(boolean isNeedDocument) {
        this.isNeedDocument = isNeedDocument;
    }

    public boolean isIsNeedBankPhoto() {
        return isNeedBankPhoto;
    }

    public void setIsNeedBankPhoto(boolean isNeedBankPhoto) {
        this.isNeedBankPhoto = isNeedBankPhoto;
    }

    public boolean isIsNeedIDInfo() {
        return isNeedIDInfo;
    }

    public void setIsNeedIDInfo(boolean isNeedIDInfo) {
        this.isNeedIDInfo = isNeedIDInfo;
    }

    /**
     * This field has no is prefix, so its getter takes a single one and the JavaBeans property is
     * noAddressRequired.
     */
    public boolean isNoAddressRequired() {
        return noAddressRequired;
    }

    public void setNoAddressRequired(boolean noAddressRequired) {
        this.noAddressRequired = noAddressRequired;
    }

    public boolean isIsNeedUIMCode() {
        return isNeedUIMCode;
    }

    public void setIsNeedUIMCode(boolean isNeedUIMCode) {
        this.isNeedUIMCode = isNeedUIMCode;
    }

    public boolean isIsNeedBranchPhone() {
        return isNeedBranchPhone;
    }

    public void setIsNeedBranchPhone(boolean isNeedBranchPhone) {
        this.isNeedBranchPhone = isNeedBranchPhone;
    }

    /**
     * Under JavaBeans decapitalisation, a name whose first two letters are capitals stays as it
     * is. This accessor pair therefore names a property BStartGroup, which differs from the field
     * name bStartGroup.
     */
    public boolean isBStartGroup() {
        return bStartGroup;
    }

    public void setBStartGroup(boolean bStartGroup) {
        this.bStartGroup = bStartGroup;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean; the result is null if nothing was set.
     */
    public List<String> getPhones() {
        return phones;
    }

    /**
     * Stores the caller's reference; later changes to that list by the caller are visible through
     * getPhones.
     */
    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    public List<PhoneModel> getPhonesV2() {
        return phonesV2;
    }

    public void setPhonesV2(List<PhoneModel> phonesV2) {
        this.phonesV2 = phonesV2;
    }

    public List<ParamModel> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(List<ParamModel> customParams) {
        this.customParams = customParams;
    }


    /**
     * Specification part of the group-buy: a name, the chosen entry in select, the full choice
     * list in groupBuyList and its own group-start flag.
     */
    public static class SpecBean {

        private String name;
        private SelectBean select;
        private boolean bStartGroup;
        /**
         * The entries are GroupBuyListBean, not SelectBean. Putting an entry into select therefore
         * needs a field-by-field copy, because the two types are unrelated.
         */
        private List<GroupBuyListBean> groupBuyList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SelectBean getSelect() {
            return select;
        }

        public void setSelect(SelectBean select) {
            this.select = select;
        }

        public boolean isBStartGroup() {
            return bStartGroup;
        }

        public void setBStartGroup(boolean bStartGroup) {
            this.bStartGroup = bStartGroup;
        }

        public List<GroupBuyListBean> getGroupBuyList() {
            return groupBuyList;
        }

        public void setGroupBuyList(List<GroupBuyListBean> groupBuyList) {
            this.groupBuyList = groupBuyList;
        }


        /**
         * Holds one specification's group-buy and product figures. Every numeric field is an int,
         * so fractional amounts cannot be held here, whereas ShareBean's counterpart stores its
         * group-buy price as a double.
         */
        public static class SelectBean {

            private int groupbuyCommission;
            private int groupbuyCommissionRate;
            private int groupbuyIntegral;
            private String groupbuyNote;
            private int groupbuyPrice;
            private int groupbuyPriceDiscount;
            private int groupbuyStock;
            private String id;
            private int initNum;
            /**
             * isDefault is an int, not a boolean, so callers compare it against a number; the code
             * defines no fixed set of allowed values.
             */
            private int isDefault;
            /**
             * lastUpdate is a 32-bit int stored as given, with no range check.
             */
            private int lastUpdate;
            /**
             * initNum, minLimitNum and groupbuyStock are independent; nothing here enforces any
             * relation among them.
             */
            private int minLimitNum;
            private int productCommission;
            private int productIntegral;
            private int productPrice;
            private String productSpecId;
            /**
             * sku is a String and can be null; SelectBean does not derive it from id or
             * productSpecId.
             */
            private String sku;
            private int sort;

            /**
             * Each getter below returns its field directly, with no computation or fallback.
             */
            public int getGroupbuyCommission() {
                return groupbuyCommission;
            }

            public void setGroupbuyCommission(int groupbuyCommission) {
                this.groupbuyCommission = groupbuyCommission;
            }

            public int getGroupbuyCommissionRate() {
                return groupbuyCommissionRate;
            }

            public void setGroupbuyCommissionRate(int groupbuyCommissionRate) {
                this.groupbuyCommissionRate = groupbuyCommissionRate;
            }

            public int getGroupbuyIntegral() {
                return groupbuyIntegral;
            }

            public void setGroupbuyIntegral(int groupbuyIntegral) {
                this.groupbuyIntegral = groupbuyIntegral;
            }

            public String getGroupbuyNote() {
                return groupbuyNote;
            }

            public void setGroupbuyNote(String groupbuyNote) {
                this.groupbuyNote = groupbuyNote;
            }

            public int getGroupbuyPrice() {
                return groupbuyPrice;
            }

            public void setGroupbuyPrice(int groupbuyPrice) {
                this.groupbuyPrice = groupbuyPrice;
            }

            public int getGroupbuyPriceDiscount() {
                return groupbuyPriceDiscount;
            }

            public void setGroupbuyPriceDiscount(int groupbuyPriceDiscount) {
                this.groupbuyPriceDiscount = groupbuyPriceDiscount;
            }

            public int getGroupbuyStock() {
                return groupbuyStock;
            }

            public void setGroupbuyStock(int groupbuyStock) {
                this.groupbuyStock = groupbuyStock;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getInitNum() {
                return initNum;
            }

            public void setInitNum(int initNum) {
                this.initNum = initNum;
            }

            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public int getLastUpdate() {
                return lastUpdate;
            }

            public void setLastUpdate(int lastUpdate) {
                this.lastUpdate = lastUpdate;
            }

            public int getMinLimitNum() {
                return minLimitNum;
            }

            public void setMinLimitNum(int minLimitNum) {
                this.minLimitNum = minLimitNum;
            }

            public int getProductCommission() {
                return productCommission;
            }

            public void setProductCommission(int productCommission) {
                this.productCommission = productCommission;
            }

            public int getProductIntegral() {
                return productIntegral;
            }

            public void setProductIntegral(int productIntegral) {
                this.productIntegral = productIntegral;
            }

            public int getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(int productPrice) {
                this.productPrice = productPrice;
            }

            public String getProductSpecId() {
                return productSpecId;
            }

            public void setProductSpecId(String productSpecId) {
                this.productSpecId = productSpecId;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * One selectable entry of groupBuyList, field for field the same as SelectBean. A change
         * to one class's fields does not carry over to the other, so keeping them in step takes
         * edits to both.
         */
        public static class GroupBuyListBean {

            private int groupbuyCommission;
            private int groupbuyCommissionRate;
            private int groupbuyIntegral;
            private String groupbuyNote;
            private int groupbuyPrice;
            private int groupbuyPriceDiscount;
            private int groupbuyStock;
            private String id;
            private int initNum;
            /**
             * Several entries in a list may carry the same isDefault value; nothing here limits a
             * marker to one entry.
             */
            private int isDefault;
            private int lastUpdate;
            private int minLimitNum;
            private int productCommission;
            private int productIntegral;
            private int productPrice;
            private String productSpecId;
            private String sku;
            /**
             * sort is stored as given. This class does no ordering itself, and groupBuyList keeps
             * the order it was set with.
             */
            private int sort;

            public int getGroupbuyCommission() {
                return groupbuyCommission;
            }

            public void setGroupbuyCommission(int groupbuyCommission) {
                this.groupbuyCommission = groupbuyCommission;
            }

            public int getGroupbuyCommissionRate() {
                return groupbuyCommissionRate;
            }

            public void setGroupbuyCommissionRate(int groupbuyCommissionRate) {
                this.groupbuyCommissionRate = groupbuyCommissionRate;
            }

            public int getGroupbuyIntegral() {
                return groupbuyIntegral;
            }

            public void setGroupbuyIntegral(int groupbuyIntegral) {
                this.groupbuyIntegral = groupbuyIntegral;
            }

            public String getGroupbuyNote() {
                return groupbuyNote;
            }

            public void setGroupbuyNote(String groupbuyNote) {
                this.groupbuyNote = groupbuyNote;
            }

            public int getGroupbuyPrice() {
                return groupbuyPrice;
            }

            public void setGroupbuyPrice(int groupbuyPrice) {
                this.groupbuyPrice = groupbuyPrice;
            }

            public int getGroupbuyPriceDiscount() {
                return groupbuyPriceDiscount;
            }

            public void setGroupbuyPriceDiscount(int groupbuyPriceDiscount) {
                this.groupbuyPriceDiscount = groupbuyPriceDiscount;
            }

            public int getGroupbuyStock() {
                return groupbuyStock;
            }

            public void setGroupbuyStock(int groupbuyStock) {
                this.groupbuyStock = groupbuyStock;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getInitNum() {
                return initNum;
            }

            public void setInitNum(int initNum) {
                this.initNum = initNum;
            }

            /**
             * Returns the raw int; turning it into a yes/no is left to the caller.
             */
            public int getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(int isDefault) {
                this.isDefault = isDefault;
            }

            public int getLastUpdate() {
                return lastUpdate;
            }

            public void setLastUpdate(int lastUpdate) {
                this.lastUpdate = lastUpdate;
            }

            public int getMinLimitNum() {
                return minLimitNum;
            }

            public void setMinLimitNum(int minLimitNum) {
                this.minLimitNum = minLimitNum;
            }

            public int getProductCommission() {
                return productCommission;
            }

            public void setProductCommission(int productCommission) {
                this.productCommission = productCommission;
            }

            public int getProductIntegral() {
                return productIntegral;
            }

            public void setProductIntegral(int productIntegral) {
                this.productIntegral = productIntegral;
            }

            public int getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(int productPrice) {
                this.productPrice = productPrice;
            }

            public String getProductSpecId() {
                return productSpecId;
            }

            public void setProductSpecId(String productSpecId) {
                this.productSpecId = productSpecId;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            /**
             * The last accessor pair follows the same pattern: a plain read of the stored int,
             * with no default other than 0.
             */
            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

        }
    }
}
