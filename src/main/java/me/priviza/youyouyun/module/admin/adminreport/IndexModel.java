/*
 * Holds a company id and name fixed at construction; with no setters, an entry cannot change after
 * it is made.
 */
package me.priviza.youyouyun.module.admin.adminreport;

/**
 * A breadcrumb entry of the company drill-down: the company's id and its name.
 */
public class IndexModel {

    private String companyId;
    private String companyName;

    public IndexModel(String companyId, String companyName) {
        this.companyId = companyId;
        this.companyName = companyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
