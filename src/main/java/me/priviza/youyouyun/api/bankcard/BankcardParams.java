/*
 * BankcardParams is the request bean shared by the card list, bind and unbind calls. Each static
 * factory sets type from the nested Type enum plus only the fields its call uses, leaving the rest
 * null. Authorize is a separate bean that carries just the state string.
 */
package me.priviza.youyouyun.api.bankcard;

/**
 * Body for the bank card and Alipay account calls; each factory fills the fields its call needs.
 */
public class BankcardParams {

    /**
     * This holds Type.getType(), not an ordinal, so it stays 1 or 2 even if the enum constants are
     * reordered. A bean made with the no-argument constructor and no setType call holds 0.
     */
    private int type;
    private String userName;
    private String idCard;
    private String account;
    private String subBank;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSubBank() {
        return subBank;
    }

    public void setSubBank(String subBank) {
        this.subBank = subBank;
    }

    public static BankcardParams createListParams(Type type) {
        BankcardParams params = new BankcardParams();
        params.type = type.getType();
        return params;
    }

    public static BankcardParams createBindBankcard(String name, String idCard, String bankcard, String subBank) {
        BankcardParams params = new BankcardParams();
        params.type = Type.Bankcard.getType();
        params.userName = name;
        params.idCard = idCard;
        // The card number goes into the same account field that createBindAlipay uses for the
        // Alipay account.
        params.account = bankcard;
        params.subBank = subBank;
        return params;
    }

    /**
     * No idCard or subBank is set here, so both stay null for an Alipay bind.
     */
    public static BankcardParams createBindAlipay(String name, String account) {
        BankcardParams params = new BankcardParams();
        params.type = Type.Alipay.getType();
        params.userName = name;
        params.account = account;
        return params;
    }

    /**
     * The entry is identified only by type and account. For example, createUnbind(Type.Alipay, a)
     * carries type 2 and account a, with userName, idCard and subBank left null.
     */
    public static BankcardParams createUnbind(Type type, String account) {
        BankcardParams params = new BankcardParams();
        params.type = type.getType();
        params.account = account;
        return params;
    }

    /**
     * Sent as the codes the card list reports in its type field: 1 bank card, 2 Alipay.
     */
    public enum Type {
        Bankcard(1),
        Alipay(2);

        private int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Body of authorizeAlipay: the state the authorisation page hands back.
     */
    public static class Authorize {

        private String state;

        public Authorize(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
