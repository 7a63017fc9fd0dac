/*
 * Request bodies for the product endpoints. The outer class carries listing filters, and its
 * static factories fill them in fixed combinations; the nested classes are bodies for the other
 * calls. Sort codes are sent as the string form of a SortType ordinal, so the enum's constant
 * order is part of the request format. Several factories read the company id through
 * SKApplication.getUserModel().getUser() at call time, which throws NullPointerException if either
 * step returns null.
 */
package me.priviza.youyouyun.api.product;

import java.util.List;

import me.priviza.youyouyun.SKApplication;

public class ProductParams {

    private String name;
    private int page;
    private int size;
    /**
     * Sort code as a string, usually a SortType ordinal; for example, Sales gives "3".
     */
    private String sorttype;
    private String companyId;
    private String classId;
    /**
     * The factories encode a boolean into this field as 1 or 0.
     */
    private int isRecommend;
    /**
     * Stays null unless setSource is called or a factory sets it; the factories only ever assign
     * "transboundary" or "all".
     */
    private String source;
    /**
     * Stays 0 except in createHuabei and createHuaBeiList, which set it to 5, or when setType is
     * called.
     */
    private int type;
    /**
     * Boxed so it can remain null; among the factories, only createHuabei assigns it.
     */
    private Integer brandId;

    public ProductParams() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSorttype() {
        return sorttype;
    }

    public void setSorttype(String sorttype) {
        this.sorttype = sorttype;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    /**
     * Base builder reused by createOtherSource, createAllSource, createRecommend and
     * createOrderRecommend. It fixes the page size at 30 and turns the enum into its ordinal
     * string, so PriceDesc gives "2". Source, type and brandId keep their defaults. A null type
     * throws NullPointerException at ordinal().
     */
    public static ProductParams createList(String name, int page, SortType type, boolean recommend, String companyId, String classId) {
        ProductParams params = new ProductParams();
        params.name = name;
        params.page = page;
        params.size = 30;
        params.sorttype = String.valueOf(type.ordinal());
        params.isRecommend = recommend ? 1 : 0;
        params.companyId = companyId;
        params.classId = classId;

        return params;
    }

    /**
     * Asks for everything in one page by using Short.MAX_VALUE (32767) as the size. The sort code
     * is "0" (Default's ordinal), the name and class filters are empty, and the company is the
     * current user's.
     */
    public static ProductParams allProduct() {
        ProductParams params = new ProductParams();
        params.name = "";
        params.page = 1;
        params.size = Short.MAX_VALUE;
        params.sorttype = String.valueOf(0);
        params.isRecommend = 0;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";

        return params;
    }

    /**
     * Fetches a single item: the size is 1, and New's ordinal gives sort code "6".
     */
    public static ProductParams homeNew() {
        ProductParams params = new ProductParams();
        params.name = "";
        params.page = 1;
        params.size = 1;
        params.sorttype = String.valueOf(SortType.New.ordinal());
        params.isRecommend = 0;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";

        return params;
    }

    /**
     * Fetches three items ordered by Sales (sort code "3"), with the recommend flag set to 1.
     */
    public static ProductParams homeRecommend() {
        ProductParams params = new ProductParams();
        params.name = "";
        params.page = 1;
        params.size = 3;
        params.sorttype = String.valueOf(SortType.Sales.ordinal());
        params.isRecommend = 1;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";

        return params;
    }

    /**
     * Same one-page shape as allProduct, but it adds type 5 and the given brand. The int argument
     * is boxed into brandId, so brandId is never null here.
     */
    public static ProductParams createHuabei(int brandId) {
        ProductParams params = new ProductParams();
        params.name = "";
        params.page = 1;
        params.size = Short.MAX_VALUE;
        params.sorttype = String.valueOf(SortType.Default.ordinal());
        params.isRecommend = 0;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";
        params.type = 5;
        params.brandId = brandId;

        return params;
    }

    /**
     * Five recommended items ordered by Sales. Source is set only when isTransboundary is true;
     * otherwise it stays null.
     */
    public static ProductParams MallRecommend(boolean isTransboundary) {
        ProductParams params = new ProductParams();
        params.name = "";
        params.page = 1;
        params.size = 5;
        params.sorttype = String.valueOf(SortType.Sales.ordinal());
        params.isRecommend = 1;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";
        if (isTransboundary) {
            params.source = "transboundary";
        }
        return params;

    }

    /**
     * Result of createList with source overwritten to "transboundary"; the page size stays 30.
     */
    public static ProductParams createOtherSource(String name, int page, SortType type, boolean recommend, String companyId, String classId) {
        ProductParams params = createList(name, page, type, recommend, companyId, classId);
        params.source = "transboundary";

        return params;
    }

    /**
     * Result of createList with source set to "all".
     */
    public static ProductParams createAllSource(String name, int page, SortType type, boolean recommend, String companyId, String classId) {
        ProductParams params = createList(name, page, type, recommend, companyId, classId);
        params.source = "all";

        return params;
    }

    /**
     * Name search over the current user's company, in one page of 32767 with sort code "0"; source
     * stays null.
     */
    public static ProductParams searchNormal(String name) {
        ProductParams params = new ProductParams();
        params.name = name;
        params.page = 1;
        params.size = Short.MAX_VALUE;
        params.sorttype = String.valueOf(0);
        params.isRecommend = 0;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";

        return params;
    }

    /**
     * Identical to searchNormal except that source is "transboundary".
     */
    public static ProductParams searchCloud(String name) {
        ProductParams params = new ProductParams();
        params.name = name;
        params.page = 1;
        params.size = Short.MAX_VALUE;
        params.sorttype = String.valueOf(0);
        params.isRecommend = 0;
        params.companyId = SKApplication.getUserModel().getUser().getCompanyId();
        params.classId = "";
        params.source = "transboundary";

        return params;
    }

    /**
     * Recommended items for the given company: page 1, size 30, Sales order, and no name or class
     * filter.
     */
    public static ProductParams createRecommend(String companyId) {
        return createList("", 1, SortType.Sales, true, companyId, "");
    }

    /**
     * Like createRecommend, but with a class filter and source set to "transboundary".
     */
    public static ProductParams createOrderRecommend(String companyId, String classId) {
        ProductParams params = createList("", 1, SortType.Sales, true, companyId, classId);
        params.source = "transboundary";
        return params;
    }

    /**
     * Takes the company id from the caller instead of the user model. It uses the literal sort
     * code "6" and type 5, and unlike createHuabei it leaves brandId null.
     */
    public static ProductParams createHuaBeiList(String companyId) {
        ProductParams params = new ProductParams();
        params.name = "";
        params.page = 1;
        params.size = Short.MAX_VALUE;
        params.sorttype = String.valueOf(6);
        params.isRecommend = 0;
        params.companyId = companyId;
        params.classId = "";
        params.type = 5;

        return params;
    }

    /**
     * The list reference is stored as it is, so any changes the caller makes before the body is
     * serialised appear in the request.
     */
    public static QueryProduct createQueryProduct(List<String> ids) {
        QueryProduct product = new QueryProduct();
        product.setProductIds(ids);

        return product;
    }

    public static Stock createStock(String id) {
        Stock stock = new Stock();
        stock.setProductId(id);

        return stock;
    }

    public static Normal createNormal() {
        return new Normal();
    }

    /**
     * When isPlatform is true, the body carries companyId "platform"; otherwise companyId stays
     * null.
     */
    public static ProductClass createProductClass(boolean isPlatform) {
        ProductClass p = new ProductClass();
        if (isPlatform) {
            p.setCompanyId("platform");
        }

        return p;
    }

    public static class Normal {
    }

    /**
     * Only the ordinals are sent, so inserting or reordering constants changes the codes the
     * server receives. Default is 0 and New is 6.
     */
    public enum SortType {
        Default,
        PriceAsc,
        PriceDesc,
        Sales,
        CommissionAsc,
        CommissionDesc,
        New
    }

    public static class QueryProduct {

        private List<String> productIds;

        public List<String> getProductIds() {
            return productIds;
        }

        public void setProductIds(List<String> productIds) {
            this.productIds = productIds;
        }
    }

    public static class Stock {

        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }

    public static class ProductClass {

        private String companyId;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }

    /**
     * Body for Product.getOriginalParams. The id is given at construction and can be replaced
     * later with setProductId.
     */
    public static class ProductId {
        public ProductId(String id) {
            productId = id;
        }

        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String id) {
            productId = id;
        }
    }
}
