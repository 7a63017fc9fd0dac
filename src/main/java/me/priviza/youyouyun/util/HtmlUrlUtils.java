/*
 * Builds the URLs of the app's web pages by joining the current web site, a page path and query
 * parameters. Every builder goes through site(), which rereads the environment's site on each
 * call. Pages for the signed-in user take their cid and userId from user() at call time. Parameter
 * values are joined as given; only getURL_MP_Code encodes its value, and it alone points at the
 * app server rather than the web site.
 */
package me.priviza.youyouyun.util;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.ServerRequest;

/**
 * The app's web pages: "sk_*.html" pages (those UrlUtils knows) and "hdyx/" pages on the site.
 * Every URL already has a query string, so callers append "&name=value".
 */
public class HtmlUrlUtils {

    /**
     * The web site, ending in "/": RuntimeEnvironmentUtils.webSite, taken again by every builder
     * so it follows an environment switch.
     */
    public static String URL_Site = RuntimeEnvironmentUtils.webSite;

    private static String site() {
        // The static initializer captured the site only at class load; storing it again keeps
        // URL_Site current for code that reads the field directly.
        URL_Site = RuntimeEnvironmentUtils.webSite;
        return URL_Site;
    }

    /**
     * A page under the site's "hdyx/".
     */
    private static String page(String path) {
        return site() + "hdyx/" + path;
    }

    /**
     * The current user and company, for pages that act for them.
     */
    private static String user() {
        // Needs a loaded user model. The ids are read at every call, so a later user change shows
        // in new URLs.
        UserModel.UserBean user = SKApplication.getUserModel().getUser();
        return "cid=" + user.getCompanyId() + "&userId=" + user.getUserid();
    }

    public static String getURL_Product_Detail(String productId, String companyId, String classModel,
                                               boolean isTransboundary) {
        // E.g. pid 12, cid 3, classModel A and a transboundary product give site +
        // "hdyx/product?pid=12&cid=3&classModel=A&trans=1".
        return page("product?pid=" + productId + "&cid=" + companyId + "&classModel=" + classModel
                + "&trans=" + (isTransboundary ? 1 : 0));
    }

    public static String getURL_Promotion_Seckill_Product_Detail(String masterId, String companyId, String classModel) {
        // Seckill pages are sk_*.html pages at the site root, not under hdyx/.
        return site() + "sk_seckill_detail.html?masterId=" + masterId + "&cid=" + companyId + "&classModel=" + classModel;
    }

    public static String getURL_Promotion_Seckill_Product_List(String masterId) {
        return site() + "sk_seckill_list.html?masterId=" + masterId;
    }

    /**
     * Group-buy pages start with URL_Site + "hdyx/group_buy".
     */
    public static String getURL_Promotion_GroupBuying_Detail_For_ClassMode(String productId, String companyId,
                                                                           String classModel) {
        return page("group_buy?pid=" + productId + "&cid=" + companyId + "&classModel=" + classModel);
    }

    public static String getURL_GroupBuy_Invitation(String classModel, String gid, String companyId, String userId,
                                                    String teamId) {
        // gid goes into pid, so an invitation opens the same group_buy page as the detail, with
        // userId and teamId added.
        return page("group_buy?pid=" + gid + "&cid=" + companyId + "&classModel=" + classModel
                + "&userId=" + userId + "&teamId=" + teamId);
    }

    public static String getURL_Promotion_GroupBuying_Product_List(String groupBuyId) {
        return site() + "sk_combination_list.html?id=" + groupBuyId;
    }

    public static String getURL_GroupBuy() {
        // Same list page as getURL_Promotion_GroupBuying_Product_List, but for the current user
        // instead of one id.
        return site() + "sk_combination_list.html?" + user();
    }

    public static String getURL_Promotion_EventsInvitation_Detail(String eventId) {
        return site() + "sk_promotion.html?pid=" + eventId;
    }

    public static String getURL_Promotion_News_Detail(String newsId) {
        return site() + "sk_news.html?id=" + newsId;
    }

    public static String getURL_SK_Order(String sn) {
        return site() + "sk_order.html?sn=" + sn;
    }

    public static String getURL_Storage_Share(String counterId) {
        return page("counter?counterId=" + counterId);
    }

    public static String getURL_SK_CouponDetail(String couponId) {
        return site() + "sk_coupon.html?couponId=" + couponId;
    }

    public static String getURL_SK_AwardDetail(String awardId, String companyId) {
        return site() + "sk_award.html?id=" + awardId + "&cid=" + companyId;
    }

    public static String getURL_SK_CustomerServices() {
        return site() + "sk_customer_service.html?" + user();
    }

    public static String getURL_InvitePartners() {
        return page("invite_partner?" + user());
    }

    public static String getURL_SK_Mall() {
        return site() + "sk_mall.html?" + user();
    }

    public static String getURL_HD_Business_Collection() {
        return page("business_collection?" + user());
    }

    /**
     * Where Alipay returns after the user allows binding.
     */
    public static String getURL_HD_Authorize() {
        return page("alipay_authorize?" + user());
    }

    public static String getURL_HD_Verify_Face() {
        return page("verify_face?" + user());
    }

    /**
     * The image of the mini-program code that opens path, made by the app server as in
     * FilesPath.getMpQrcodeRootpath.
     */
    public static String getURL_MP_Code(String path) {
        // ServerRequest.domain has no trailing slash and VERSION starts with one, so they join to
        // host + "/v1". path is encoded because it is a single parameter value that may hold its
        // own query characters.
        return ServerRequest.domain + ServerRequest.VERSION + "/weixin/app/qrcode/create?appCode=hdyx&path="
                + UrlUtils.encode(path);
    }
}
