/*
 * AccountBindParams is a mutable request bean for tying an outside account to a phone.
 * newBindWechat fills all five fields in one step. The no-argument constructor plus the setters
 * allow any other platform string, since this class has no other factory.
 */
package me.priviza.youyouyun.api.accountbind;

/**
 * Body of AccountBind.bind: ties a third-party account to the phone proven by an SMS code.
 */
public class AccountBindParams {

    private String phone;
    private String code;
    private String openId;
    private String token;
    /**
     * The platform is a free string; only newBindWechat fixes it, so any other platform must be
     * set through setPlatform.
     */
    private String platform;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * WeChat account from the authorisation (openId and its token), platform "wechat".
     */
    public static AccountBindParams newBindWechat(String phone, String code, String openId, String token) {
        // The factory writes the fields directly rather than through the setters. The result has
        // no null field unless a caller passes a null argument.
        AccountBindParams params = new AccountBindParams();
        params.phone = phone;
        params.code = code;
        params.openId = openId;
        params.token = token;
        params.platform = "wechat";
        return params;
    }
}
