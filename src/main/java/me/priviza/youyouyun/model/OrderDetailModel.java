/*
 * Holds the reply for one order's details. ResultBean holds the order's codes, parties, buyer
 * contact, invoice choice, money totals and times, plus two nested parts: ExtraInfoBean with the
 * buyer's identity data and a list of ProductsBean, one per line item. All fields are independent:
 * no method derives a total from the line items or checks a code against its enum, so values come
 * out exactly as they went in. Time fields are in seconds, unlike the millisecond sendTime of
 * MessageModel.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Reply of an order's details. */
public class OrderDetailModel {

    private int status;
    private String message;
    /**
     * null until setResult runs; every read of the order details should check it first.
     */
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

    /** An order; times are in seconds, status an OrderStatus code, type an OrderType code. */
    public static class ResultBean {

        private String id;
        /**
         * id and sn are separate strings; this class does not check that either is non-null or
         * unique.
         */
        private String sn;
        /**
         * type, status and flowStatus are raw ints; nothing here checks them against OrderType,
         * OrderStatus or any other code list, so an unknown code is kept as is.
         */
        private int type;
        private int status;
        private int flowStatus;
        private String classModel;
        /**
         * sourceCompanyId and sourceCompanyName are set separately, so nothing keeps the name in
         * step with the id.
         */
        private String companyId;
        private String userId;
        private String sourceCompanyId;
        private String sourceCompanyName;
        /**
         * Buyer contact fields are kept as given with no format check; holding the phone as text
         * keeps a leading 0 or plus sign.
         */
        private String buyerName;
        private String buyerPhone;
        private String buyerAddress;
        /**
         * channel and paySupport are free text, not codes checked here.
         */
        private String channel;
        private String paySupport;
        /**
         * invoiceType and isAssure are raw ints as well; isAssure is not a boolean, so a reader
         * tests it against a number rather than using it as a condition directly.
         */
        private int invoiceType;
        private String invoiceTitle;
        private int isAssure;
        /**
         * sumAmount is an int count, while the money fields below are doubles.
         */
        private int sumAmount;
        /**
         * Money is held as binary doubles: 0.1 + 0.2 gives 0.30000000000000004, so compare or show
         * these values only after rounding to cents. Nothing here ties sumPrice, shippingFee,
         * payMoney, realPayMoney or sumCommission to each other or to products.
         */
        private double sumPrice;
        private double shippingFee;
        private double payMoney;
        private double realPayMoney;
        private double sumCommission;
        /**
         * To turn any of these second counts into a java.util.Date, multiply by 1000L first:
         * createAt 90 gives new Date(90000L). Each stays 0 until set, so a 0 payTime or sendTime
         * cannot be told apart from an unset one.
         */
        private long createAt;
        private long payTime;
        private long sendTime;
        /**
         * Being in seconds, expireAt is compared with System.currentTimeMillis() / 1000: an order
         * with expireAt 100 has expired once that quotient exceeds 100.
         */
        private long expireAt;
        /**
         * extraInfo stays null until set; reading buyerRealName needs a null check on getExtraInfo
         * first.
         */
        private ExtraInfoBean extraInfo;
        /**
         * getProducts returns the stored list itself, null until set; changes made through it
         * alter this order.
         */
        private List<ProductsBean> products;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFlowStatus() {
            return flowStatus;
        }

        public void setFlowStatus(int flowStatus) {
            this.flowStatus = flowStatus;
        }

        public String getClassModel() {
            return classModel;
        }

        public void setClassModel(String classModel) {
            this.classModel = classModel;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSourceCompanyId() {
            return sourceCompanyId;
        }

        public void setSourceCompanyId(String sourceCompanyId) {
            this.sourceCompanyId = sourceCompanyId;
        }

        public String getSourceCompanyName() {
            return sourceCompanyName;
        }

        public void setSourceCompanyName(String sourceCompanyName) {
            this.sourceCompanyName = sourceCompanyName;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getBuyerPhone() {
            return buyerPhone;
        }

        public void setBuyerPhone(String buyerPhone) {
            this.buyerPhone = buyerPhone;
        }

        public String getBuyerAddress() {
            return buyerAddress;
        }

        public void setBuyerAddress(String buyerAddress) {
            this.buyerAddress = buyerAddress;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPaySupport() {
            return paySupport;
        }

        public void setPaySupport(String paySupport) {
            this.paySupport = paySupport;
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

        public int getIsAssure() {
            return isAssure;
        }

        public void setIsAssure(int isAssure) {
            this.isAssure = isAssure;
        }

        public int getSumAmount() {
            return sumAmount;
        }

        public void setSumAmount(int sumAmount) {
            this.sumAmount = sumAmount;
        }

        public double getSumPrice() {
            return sumPrice;
        }

        public void setSumPrice(double sumPrice) {
            this.sumPrice = sumPrice;
        }

        public double getShippingFee() {
            return shippingFee;
        }

        public void setShippingFee(double shippingFee) {
            this.shippingFee = shippingFee;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public double getRealPayMoney() {
            return realPayMoney;
        }

        public void setRealPayMoney(double realPayMoney) {
            this.realPayMoney = realPayMoney;
        }

        public double getSumCommission() {
            return sumCommission;
        }

        public void setSumCommission(double sumCommission) {
            this.sumCommission = sumCommission;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }

        public ExtraInfoBean getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ExtraInfoBean extraInfo) {
            this.extraInfo = extraInfo;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /** The buyer's registration data: real name, ID number and photo URLs. */
        public static class ExtraInfoBean {

            /**
             * Every value here is a plain String stored as given: the ID number is not checked for
             * length or digits, and the photo fields are not checked to be links. These are
             * personal identity data, so keep them out of logs.
             */
            private String buyerRealName;
            private String idCard;
            private String idenPhotoFaceUrl;
            private String idenPhotoBackUrl;
            private String idenPhotoHandUrl;
            private String bankcardPhotoUrl;

            public String getBuyerRealName() {
                return buyerRealName;
            }

            public void setBuyerRealName(String buyerRealName) {
                this.buyerRealName = buyerRealName;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getIdenPhotoFaceUrl() {
                return idenPhotoFaceUrl;
            }

            public void setIdenPhotoFaceUrl(String idenPhotoFaceUrl) {
                this.idenPhotoFaceUrl = idenPhotoFaceUrl;
            }

            public String getIdenPhotoBackUrl() {
                return idenPhotoBackUrl;
            }

            public void setIdenPhotoBackUrl(String idenPhotoBackUrl) {
                this.idenPhotoBackUrl = idenPhotoBackUrl;
            }

            public String getIdenPhotoHandUrl() {
                return idenPhotoHandUrl;
            }

            public void setIdenPhotoHandUrl(String idenPhotoHandUrl) {
                this.idenPhotoHandUrl = idenPhotoHandUrl;
            }

            public String getBankcardPhotoUrl() {
                return bankcardPhotoUrl;
            }

            public void setBankcardPhotoUrl(String bankcardPhotoUrl) {
                this.bankcardPhotoUrl = bankcardPhotoUrl;
            }
        }

        public static class ProductsBean {

            /**
             * One line item of the order; productId, sku and barCode are kept as text, so a
             * leading zero in a bar code survives.
             */
            private String productId;
            private String productName;
            private String imagePath;
            private String sku;
            private String barCode;
            /**
             * amount is an int count and finalPrice a double; nothing here multiplies them, so a
             * line total such as 3 times 9.9, which gives 29.700000000000003 in double arithmetic,
             * must be computed and rounded by the reader.
             */
            private int amount;
            private double finalPrice;
            /**
             * Each line has its own shippingFee, separate from the order-level one; no code here
             * sums the lines into it.
             */
            private double shippingFee;
            /**
             * integral is a raw int, 0 until set.
             */
            private int integral;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public double getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(double finalPrice) {
                this.finalPrice = finalPrice;
            }

            public double getShippingFee() {
                return shippingFee;
            }

            public void setShippingFee(double shippingFee) {
                this.shippingFee = shippingFee;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }
        }
    }
}
