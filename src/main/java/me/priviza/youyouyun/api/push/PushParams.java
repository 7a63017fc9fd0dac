/*
 * One request body shared by the three Push endpoints. Every factory runs the constructor, so
 * allowPush starts at 1, and each fills only the field its call needs, leaving the others null.
 */
package me.priviza.youyouyun.api.push;

import java.util.List;

/**
 *推送通讯接口输入参数
 */

public class PushParams {
    private int allowPush;//是否接收推送消息,1=可以,0=不可以
    private String deviceId;
    private List<Long> messageId;


    public PushParams() {
        this.allowPush = 1; //1 代表可以  0 代表不可以
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAllowPush() {
        return allowPush;
    }

    public void setAllowPush(int allowPush) {
        this.allowPush = allowPush;
    }

    public List<Long> getMessageId() {
        return messageId;
    }

    public void setMessageId(List<Long> messageId) {
        this.messageId = messageId;
    }

    /**
     * Sets deviceId only, so messageId stays null.
     */
    public static PushParams createBind(String deviceId) {
        PushParams push = new PushParams();
        push.deviceId = deviceId;
        return push;
    }

    public static PushParams create() {
        return new PushParams();
    }

    /**
     * Stores the list as passed rather than a copy, and deviceId stays null.
     */
    public static PushParams createFeedBack(List<Long> messageId) {
        PushParams push = new PushParams();
        push.messageId = messageId;
        return push;
    }
}
