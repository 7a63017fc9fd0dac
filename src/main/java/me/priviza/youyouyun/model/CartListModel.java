/*
 * Bundles the ids, product and company names, image path, sku text, an int amount, three money
 * values as doubles and a CipherInfoModel for one line. Values are stored and returned as set, and
 * nothing here computes a line total.
 */
package me.priviza.youyouyun.model;

/** A product line of the order being confirmed. */
public class CartListModel {

    /**
     * id and productId are separate fields, and nothing here keeps them in step.
     */
    private String id;
    private String productId;
    private String classModel;
    private String productName;
    private String imagePath;
    /**
     * Free text, kept as given.
     */
    private String sku;
    /**
     * An int quantity; nothing here stops it from being 0 or negative.
     */
    private int amount;
    private double productPrice;
    /**
     * Both the price and the final price are kept; this class does not choose between them.
     */
    private double productFinalPrice;
    /**
     * A separate double that is not folded into either price.
     */
    private double shippingFee;
    private String companyName;
    /**
     * Null until set; this class does not read or check it.
     */
    private CipherInfoModel cipherInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getClassModel() {
        return classModel;
    }

    public void setClassModel(String classModel) {
        this.classModel = classModel;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public double getProductFinalPrice() {
        return productFinalPrice;
    }

    public void setProductFinalPrice(double productFinalPrice) {
        this.productFinalPrice = productFinalPrice;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public CipherInfoModel getCipherInfo() {
        return cipherInfo;
    }

    public void setCipherInfo(CipherInfoModel cipherInfo) {
        this.cipherInfo = cipherInfo;
    }
}
