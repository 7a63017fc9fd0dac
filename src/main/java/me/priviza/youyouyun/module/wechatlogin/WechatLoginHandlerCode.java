/*
 * Tags handler messages with integer codes; parse maps a message's what back to its constant and
 * returns Null for any code that matches none.
 */
package me.priviza.youyouyun.module.wechatlogin;

public enum WechatLoginHandlerCode {
    Null(-1),
    VerificationCodeCounting(1)
    ;
    int code;

    WechatLoginHandlerCode(int code) {
        this.code = code;
    }

    static WechatLoginHandlerCode parse(int code) {
        for (WechatLoginHandlerCode type : WechatLoginHandlerCode.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return WechatLoginHandlerCode.Null;
    }
}
