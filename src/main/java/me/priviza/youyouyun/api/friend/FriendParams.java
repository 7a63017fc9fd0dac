/*
 * FriendParams has two factories, createSearch and createConfirmFriend, each returning a fresh
 * bean with one of the two fields set. A search body never carries a userId unless a setter adds
 * it.
 */
package me.priviza.youyouyun.api.friend;

/**
 * One body for user search (keyword) and friend confirmation (userId); the unused field is null.
 */
public class FriendParams {

    private String keyword;
    /**
     * Among the factories, only createConfirmFriend sets this.
     */
    private String userId;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static FriendParams createSearch(String keyword) {
        FriendParams params = new FriendParams();
        params.keyword = keyword;
        return params;
    }

    public static FriendParams createConfirmFriend(String userId) {
        FriendParams params = new FriendParams();
        params.userId = userId;
        return params;
    }
}
