/*
 * AccessTokenParams holds the single value that AccessToken.refresh posts. The constructor sets
 * it, and the getter and setter read or replace it later.
 */
package me.priviza.youyouyun.api.accesstoken;

/**
 * Body of AccessToken.refresh: the refresh token of the stored session.
 */
public class AccessTokenParams {

    private String refreshToken;

    public AccessTokenParams(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
