/*
 * Holds the login reply and the signed-in user: a status and message beside a UserBean profile and
 * a TokenInfoBean. UserBean carries identity, contact, company and role data. It also lists the
 * user's bank cards as BankcardModel.ResultBean, the same shape the bank card reply uses.
 * TokenInfoBean keeps the access and refresh tokens with two timestamps, and because expireAt's
 * unit varies, any check against the clock has to settle that unit first.
 */
package me.priviza.youyouyun.model;

import java.util.List;

/** Login reply, also kept as the signed-in user: the user's profile and the access token. */
public class UserModel {

    private int status;
    private String message;
    /**
     * Null until setUser runs, so getUser().getName() throws on a reply without a user.
     */
    private UserBean user;
    /**
     * Likewise null until set, so getTokenInfo().getAccessToken() throws on a reply without token
     * data.
     */
    private TokenInfoBean tokenInfo;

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

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public TokenInfoBean getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfoBean tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    public static class UserBean {

        private String userid;
        private String name;
        private String phone;
        private String portrait;
        private String companyId;
        private String companyName;
        private String companyLogoPath;
        /**
         * Defaults to false when the reply omits it.
         */
        private boolean levelSecond;
        /**
         * Role names as strings; null when absent, so a contains check needs a null guard.
         */
        private List<String> roles;
        /**
         * Reuses BankcardModel.ResultBean, so a change there changes what this list holds.
         */
        private List<BankcardModel.ResultBean> bankCard;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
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

        public boolean isLevelSecond() {
            return levelSecond;
        }

        public void setLevelSecond(boolean levelSecond) {
            this.levelSecond = levelSecond;
        }

        public List<String> getRoles() {
            return roles;
        }

        public void setRoles(List<String> roles) {
            this.roles = roles;
        }

        public List<BankcardModel.ResultBean> getBankCard() {
            return bankCard;
        }

        public void setBankCard(List<BankcardModel.ResultBean> bankCard) {
            this.bankCard = bankCard;
        }
    }

    /** expireAt may be in seconds or milliseconds; refreshAt is in milliseconds. */
    public static class TokenInfoBean {

        /**
         * accessToken and refreshToken are plain strings; nothing here checks that they are
         * non-empty.
         */
        private String accessToken;
        private String refreshToken;
        /**
         * Settle the unit before testing expiry: 1000 seconds is 1000000 ms. A seconds value
         * compared directly with System.currentTimeMillis() would look long past.
         */
        private long expireAt;
        /**
         * Milliseconds, so it compares directly with System.currentTimeMillis().
         */
        private long refreshAt;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public void setExpireAt(long expireAt) {
            this.expireAt = expireAt;
        }

        public long getRefreshAt() {
            return refreshAt;
        }

        public void setRefreshAt(long refreshAt) {
            this.refreshAt = refreshAt;
        }
    }
}
