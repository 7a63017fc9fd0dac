/*
 * Maps integer message type codes to display text. getDes scans the constants for a matching code
 * and returns a generic fallback text when none matches. For the BUSINESS code, getDes instead
 * picks one of two texts based on the logged-in user's isLevelSecond flag. isOrderMessage tests a
 * code against five of the order codes.
 */
package me.priviza.youyouyun.module.messagecenter;

import me.priviza.youyouyun.SKApplication;

public enum MessageType {
    NEW_ORDER(10, "恭喜您，收获了一张新订单"),
    CLOSE_ORDER(11, "您有一张订单已关闭"),
    DELIVER_ORDER(12, "恭喜您，您的订单已发货"),
    REMIND_ORDER(13, "您有一条新的订单发货提醒"),
    ADMIN_NEW_ORDER(14, "恭喜您，您有一张新的审核订单"),
    PARTNER_NEW_ORDER(15, "恭喜您，合伙人有了新的订单"),
    //系统消息
    NOTICE(-1, "收到了一条新公告"),
    BUSINESS(90, "收到了一条新商机"),
    CERT_AFTER_PUSH_SUCCESS(80, "阿里实人认证成功"),
    CERT_AFTER_PUSH_FAIL(81, "阿里实人认证失败");

    private int type;

    /**
     * The loop stops at the first constant whose code matches, so an unknown code such as 99
     * returns the generic text.
     */
    public static String getDes(int type) {
        String message = "您有新的消息";
        for (MessageType t : values()) {
            if (type == t.getType()) {
                // The BUSINESS branch reads the current user at call time, so the application's
                // user model must already hold a user.
                message = type == MessageType.BUSINESS.getType()
                        ? (SKApplication.getUserModel().getUser().isLevelSecond() ? "收到了一条新商机" : "收到了一条新商机，快去受理")
                        : t.getDes();
                break;
            }
        }
        return message;
    }

    MessageType(int type, String message) {
        this.type = type;
        this.des = message;
    }


    private String des;

    public int getType() {
        return type;
    }

    /**
     * Enum constants are single shared instances, so setType changes the code that every later
     * getDes and isOrderMessage call compares against.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    /**
     * PARTNER_NEW_ORDER (15) is not in this check, so isOrderMessage(15) returns false.
     */
    public static boolean isOrderMessage(int type) {
        return type == NEW_ORDER.getType()
                || type == CLOSE_ORDER.getType()
                || type == DELIVER_ORDER.getType()
                || type == REMIND_ORDER.getType()
                || type == ADMIN_NEW_ORDER.getType();
    }
}
