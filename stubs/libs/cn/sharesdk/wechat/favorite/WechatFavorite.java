// Stand-in for ShareSDK's WechatFavorite platform (not served by any registry here): only its name, for ShareSDK.getPlatform.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {

    public static final String NAME = "WechatFavorite";

    private WechatFavorite() {
    }
}
