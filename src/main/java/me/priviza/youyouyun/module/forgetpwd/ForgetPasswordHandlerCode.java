/*
 * Maps the integer message codes used by the presenter's Handler to named cases; parse scans every
 * constant and returns Null for an unknown code, so handleMessage can ignore that message.
 */
package me.priviza.youyouyun.module.forgetpwd;

/**
 * 忘记密码 handler 转发
 */

public enum ForgetPasswordHandlerCode {
    Null(-1),
    VerificationCodeCounting(1),
    ;

    int code;

    ForgetPasswordHandlerCode(int code) {
        this.code = code;
    }

    static ForgetPasswordHandlerCode parse(int type) {
        for (ForgetPasswordHandlerCode logHandlerCode : values()) {
            if (logHandlerCode.code == type) {
                return logHandlerCode;
            }
        }
        return Null;
    }
}
