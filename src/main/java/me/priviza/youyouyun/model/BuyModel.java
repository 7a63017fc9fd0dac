/*
 * Carries the data gathered for submitting an order: quantity, prices, the chosen product spec,
 * phone entries, company details, group-buy identifiers and flags saying which extra inputs the
 * order needs. It is a mutable bean with no logic beyond field access; each getter returns the
 * stored field itself and each setter stores its argument as given, so a list, map or nested bean
 * handed in stays shared with the caller. Nested SpecBean holds one selected entry and a list of
 * group-buy entries with matching field names. Nothing here checks that related fields agree, so
 * callers keep them consistent.
 */
package me.priviza.youyouyun.model;

import java.util.HashMap;
import java.util.List;

/**
 * 创建订单的时候需要提交的数据
 */
public class BuyModel {
  /**
   * Fields start at Java defaults until set: 0 for numbers, false for flags and null for strings,
   * lists, maps and nested beans, so a fresh instance reports amount 0 and finalPrice 0.0.
   */
  private int amount;
  private String name;
  private String companyId;
  private String companyName;
  private String companyLogoPath;
  /**
   * phone, phonesV2 and phones are three separate fields; setting one leaves the others untouched,
   * so a reader must know which form the submitting code filled.
   */
  private PhoneModel phone;
  /**
   * spec and specName are stored apart, so replacing spec does not refresh specName.
   */
  private SpecBean spec;
  private String specName;
  private String pid;
  private double finalPrice;
  /**
   * shippingFee is an int while finalPrice and sum are doubles, so the fee holds whole units only
   * and widens to double when mixed with them.
   */
  private int shippingFee;
  private List<PhoneModel> phonesV2;
  private List<String> phones;
  /**
   * isInvoice is an int rather than a boolean, so its meaning rests on the numbers callers agree
   * on; it is 0 until set.
   */
  private int isInvoice;
  private String classModel;
  private double sum;
  private String missionId;
  private String paySupport;
  private int orderCloseTime;
  private boolean isNeedDocument;
  private boolean isNeedBankPhoto;
  private boolean isNeedBankBackPhoto;
  private boolean isNeedIDInfo;
  private boolean isNeedWorkerCode;
  private boolean isNeedInputMainCardNumber;
  //主卡可以绑定的副卡最大数量
  private int viceCardMaxCount;
  private List<ParamModel> customParams;

  //加密信息
  private CipherInfoModel cipherInfo;

  private String url;
  private String imageUrl;

  //需要额外提交的参数
  private HashMap<String, ParamModel> needToInputParams;
  /**
   * This flag and noAddressRequired below are independent; nothing here stops both being true, so
   * callers decide which one applies.
   */
  private boolean isNeedInputBuyerAddress; // 标志购买用户是否要要输入购买用户地址信息
  private boolean noAddressRequired; //标志是否不是通过物流邮寄快递的

  private String payment;
  private boolean isNeedUIMCode;
  private boolean isRelatedSchool;

  private String gid;
  private String teamId;
  /**
   * Separate from the field of the same name in SpecBean; setting one leaves the other as it was.
   */
  private boolean bStartGroup;
  private boolean isOpenGzt;
  private String agreement; //协议

  /**
   * The pair isbStartGroup and setbStartGroup gives a JavaBeans property named bStartGroup,
   * matching the field name.
   */
  public boolean isbStartGroup() {
    return bStartGroup;
  }

  public void setbStartGroup(boolean bStartGroup) {
    this.bStartGroup = bStartGroup;
  }

  public String getTeamId() {
    return teamId;
  }

  public void setTeamId(String teamId) {
    this.teamId = teamId;
  }

  public String getGid() {
    return gid;
  }

  public void setGid(String gid) {
    this.gid = gid;
  }

  /**
   * The accessors isOpenGzt and setOpenGzt give a JavaBeans property named openGzt while the field
   * is isOpenGzt, so field-based and accessor-based mapping see different names; the same holds
   * for each isNeed flag further down.
   */
  public boolean isOpenGzt() {
    return isOpenGzt;
  }

  public void setOpenGzt(boolean openGzt) {
    isOpenGzt = openGzt;
  }

  /**
   * Describes one product spec with its price, stock and commission, the selected entry in select
   * and a list of group-buy entries; fakeSelect is a separate string and is not derived from
   * select.
   */
  public static class SpecBean {

    private double commission;
    private String id;
    private String key;
    private String name;
    private double price;
    private int sales;
    private int stock;
    /**
     * SelectBean and GroupBuyListBean share field names but are distinct classes, so an entry
     * cannot be moved between them without copying field by field.
     */
    private SelectBean select;
    private boolean bStartGroup;
    private List<GroupBuyListBean> groupBuyList;
    private String fakeSelect;

    public double getCommission() {
      return this.commission;
    }

    public void setCommission(double commission) {
      this.commission = commission;
    }

    public String getId() {
      return this.id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getKey() {
      return this.key;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public String getName() {
      return this.name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public double getPrice() {
      return this.price;
    }

    public void setPrice(double price) {
      this.price = price;
    }

    public int getSales() {
      return this.sales;
    }

    public void setSales(int sales) {
      this.sales = sales;
    }

    public int getStock() {
      return this.stock;
    }

    public void setStock(int stock) {
      this.stock = stock;
    }

    public SelectBean getSelect() {
      return this.select;
    }

    public void setSelect(SelectBean select) {
      this.select = select;
    }

    public boolean isbStartGroup() {
      return bStartGroup;
    }

    public void setbStartGroup(boolean bStartGroup) {
      this.bStartGroup = bStartGroup;
    }

    /**
     * Returns the stored list itself, so changes made through it change this spec's list; null
     * until set.
     */
    public List<GroupBuyListBean> getGroupBuyList() {
      return groupBuyList;
    }

    public void setGroupBuyList(List<GroupBuyListBean> groupBuyList) {
      this.groupBuyList = groupBuyList;
    }

    public String getFakeSelect() {
      return fakeSelect;
    }

    public void setFakeSelect(String fakeSelect) {
      this.fakeSelect = fakeSelect;
    }

    /**
     * Holds the chosen entry's numbers; prices and commissions are doubles here, and headPrice
     * exists only in this class.
     */
    public static class SelectBean {

      private double groupbuyCommission;
      private int groupbuyCommissionRate;
      private int groupbuyIntegral;
      private String groupbuyNote;
      private double groupbuyPrice;
      private double headPrice;
      /**
       * groupbuyPriceDiscount and groupbuyCommissionRate are ints beside double prices, so they
       * hold whole numbers only.
       */
      private int groupbuyPriceDiscount;
      private int groupbuyStock;
      private String id;
      private int initNum;
      /**
       * isDefault is an int rather than a boolean and is 0 until set.
       */
      private int isDefault;
      /**
       * lastUpdate is an int, so any value stored here is limited to the int range.
       */
      private int lastUpdate;
      private int minLimitNum;
      private double productCommission;
      private int productIntegral;
      private double productPrice;
      private String productSpecId;
      private String sku;
      private int sort;

      public double getGroupbuyCommission() {
        return groupbuyCommission;
      }

      public void setGroupbuyCommission(double groupbuyCommission) {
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

      public double getGroupbuyPrice() {
        return groupbuyPrice;
      }

      public void setGroupbuyPrice(double groupbuyPrice) {
        this.groupbuyPrice = groupbuyPrice;
      }

      public double getHeadPrice() {
        return headPrice;
      }

      public void setHeadPrice(double headPrice) {
        this.headPrice = headPrice;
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

      public double getProductCommission() {
        return productCommission;
      }

      public void setProductCommission(double productCommission) {
        this.productCommission = productCommission;
      }

      public int getProductIntegral() {
        return productIntegral;
      }

      public void setProductIntegral(int productIntegral) {
        this.productIntegral = productIntegral;
      }

      public double getProductPrice() {
        return productPrice;
      }

      public void setProductPrice(double productPrice) {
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
     * Repeats SelectBean's field names but stores prices and commissions as int and has no
     * headPrice. Copying a SelectBean with groupbuyPrice 9.9 into this type needs an explicit
     * choice, since a plain cast to int gives 9.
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
      private int isDefault;
      private int lastUpdate;
      private int minLimitNum;
      private int productCommission;
      private int productIntegral;
      private int productPrice;
      private String productSpecId;
      private String sku;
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
  }

  /**
   * Returns null until setAgreement is called.
   */
  public String getAgreement() {

    return agreement;
  }

  public void setAgreement(String agreement) {
    this.agreement = agreement;
  }

  public String getMissionId() {
    return missionId;
  }

  public void setMissionId(String missionId) {
    this.missionId = missionId;
  }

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


  public String getPid() {
    return pid;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  /**
   * amount is an int count; setAmount stores any int, including 0 or a negative number, as given.
   */
  public int getAmount() {
    return amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getShippingFee() {
    return shippingFee;
  }

  public void setShippingFee(int shippingFee) {
    this.shippingFee = shippingFee;
  }

  /**
   * Returns the stored SpecBean itself, so edits through it change this model's spec.
   */
  public SpecBean getSpec() {
    return spec;
  }

  public void setSpec(SpecBean spec) {
    this.spec = spec;
  }

  public double getFinalPrice() {
    return finalPrice;
  }

  public void setFinalPrice(double finalPrice) {
    this.finalPrice = finalPrice;
  }

  public String getSpecName() {
    return specName;
  }

  public void setSpecName(String specName) {
    this.specName = specName;
  }

  public double getSum() {
    return sum;
  }

  public void setSum(double sum) {
    this.sum = sum;
  }

  public PhoneModel getPhone() {
    return phone;
  }

  public void setPhone(PhoneModel phone) {
    this.phone = phone;
  }

  /**
   * getPhones and getPhonesV2 return the stored lists directly and give null when never set, so
   * callers check for null before iterating.
   */
  public List<String> getPhones() {
    return phones;
  }

  public void setPhones(List<String> phones) {
    this.phones = phones;
  }

  public List<PhoneModel> getPhonesV2() {
    return phonesV2;
  }

  public void setPhonesV2(List<PhoneModel> phonesV2) {
    this.phonesV2 = phonesV2;
  }

  public String getCompanyId() {
    return companyId;
  }

  public void setCompanyId(String companyId) {
    this.companyId = companyId;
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

  public int getIsInvoice() {
    return isInvoice;
  }

  public void setIsInvoice(int isInvoice) {
    this.isInvoice = isInvoice;
  }

  public String getClassModel() {
    return classModel;
  }

  public void setClassModel(String classModel) {
    this.classModel = classModel;
  }

  public String getPaySupport() {
    return paySupport;
  }

  public void setPaySupport(String paySupport) {
    this.paySupport = paySupport;
  }

  public int getOrderCloseTime() {
    return orderCloseTime;
  }

  public void setOrderCloseTime(int orderCloseTime) {
    this.orderCloseTime = orderCloseTime;
  }

  /**
   * This flag and the isNeed flags after it are independent booleans, each false until its setter
   * is called.
   */
  public boolean isNeedDocument() {
    return isNeedDocument;
  }

  public void setNeedDocument(boolean needDocument) {
    isNeedDocument = needDocument;
  }

  public boolean isNeedBankPhoto() {
    return isNeedBankPhoto;
  }

  public void setNeedBankPhoto(boolean needBankPhoto) {
    isNeedBankPhoto = needBankPhoto;
  }

  public boolean isNeedBankBackPhoto() {
    return isNeedBankBackPhoto;
  }

  public void setNeedBankBackPhoto(boolean needBankBackPhoto) {
    isNeedBankBackPhoto = needBankBackPhoto;
  }

  public boolean isNeedIDInfo() {
    return isNeedIDInfo;
  }

  public void setNeedIDInfo(boolean needIDInfo) {
    isNeedIDInfo = needIDInfo;
  }

  public boolean isNeedWorkerCode() {
    return isNeedWorkerCode;
  }

  public void setNeedWorkerCode(boolean needWorkerCode) {
    isNeedWorkerCode = needWorkerCode;
  }

  public boolean isNeedInputMainCardNumber() {
    return isNeedInputMainCardNumber;
  }

  public void setNeedInputMainCardNumber(boolean needInputMainCardNumber) {
    isNeedInputMainCardNumber = needInputMainCardNumber;
  }

  public int getViceCardMaxCount() {
    return viceCardMaxCount;
  }

  public void setViceCardMaxCount(int viceCardMaxCount) {
    this.viceCardMaxCount = viceCardMaxCount;
  }

  /**
   * customParams keeps entries in the order given and may hold repeats, unlike needToInputParams,
   * where each key appears once.
   */
  public List<ParamModel> getCustomParams() {
    return customParams;
  }

  public void setCustomParams(List<ParamModel> customParams) {
    this.customParams = customParams;
  }

  public CipherInfoModel getCipherInfo() {
    return cipherInfo;
  }

  public void setCipherInfo(CipherInfoModel cipherInfo) {
    this.cipherInfo = cipherInfo;
  }


  /**
   * Typed as HashMap rather than Map, so a caller holding another Map implementation must copy it
   * into a HashMap before calling the setter.
   */
  public HashMap<String, ParamModel> getNeedToInputParams() {
    return needToInputParams;
  }

  public void setNeedToInputParams(HashMap<String, ParamModel> needToInputParams) {
    this.needToInputParams = needToInputParams;
  }

  public boolean isNeedInputBuyerAddress() {
    return isNeedInputBuyerAddress;
  }

  public void setNeedInputBuyerAddress(boolean needInputBuyerAddress) {
    isNeedInputBuyerAddress = needInputBuyerAddress;
  }

  /**
   * Returns noAddressRequired alone; isNeedInputBuyerAddress is not consulted.
   */
  public boolean isNoAddressRequired() {
    return noAddressRequired;
  }

  public void setNoAddressRequired(boolean noAddressRequired) {
    this.noAddressRequired = noAddressRequired;
  }

  public String getPayment() {
    return payment;
  }

  public void setPayment(String payment) {
    this.payment = payment;
  }

  /**
   * isNeedUIMCode and isRelatedSchool, the last flags, also stay false until set.
   */
  public boolean isNeedUIMCode() {
    return isNeedUIMCode;
  }

  public void setNeedUIMCode(boolean needUIMCode) {
    isNeedUIMCode = needUIMCode;
  }

  public boolean isRelatedSchool() {
    return isRelatedSchool;
  }

  /**
   * Stores into isRelatedSchool; as with the other flags, the accessor names drop the field's "is"
   * prefix.
   */
  public void setRelatedSchool(boolean relatedSchool) {
    isRelatedSchool = relatedSchool;
  }
}
