/*
 * Holds the login request body in one of two forms. The two-argument constructor fills phone and
 * password, and the three-argument one fills openId and token. The fields of the other form stay
 * null, since nothing else sets them, and setters can change any field afterwards.
 */
package me.priviza.youyouyun.api.login;

/**
 * Body of Login.login: phone and password, or a WeChat openId and its token.
 */
public class LoginParams {

    private String phone;
    private String password;
    private String openId;
    private String token;

    public LoginParams(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /**
     * WeChat login; the flag only tells this form apart from the phone one.
     */
    public LoginParams(String openId, String token, boolean wechat) {
        // The boolean is never read or stored, so it does not appear in the body.
        this.openId = openId;
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
}
