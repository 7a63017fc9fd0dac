/*
 * ContactParams is the request bean for the staff list. The only way to give companyId a value is
 * the static setCompanyId factory, which returns a new bean each time.
 */
package me.priviza.youyouyun.api.contact;

/**
 * Body of Contact.list: the company whose staff are listed.
 */
public class ContactParams {

    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    /**
     * A factory despite its name; there is no instance setter, as both would share one signature.
     */
    public static ContactParams setCompanyId(String companyId) {
        ContactParams params = new ContactParams();
        params.companyId = companyId;
        return params;
    }
}
