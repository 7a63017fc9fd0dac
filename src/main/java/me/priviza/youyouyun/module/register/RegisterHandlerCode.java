/*
 * Names the presenter's handler message codes; parse maps a Message.what value back to its case
 * and returns Null for any unknown code.
 */
package me.priviza.youyouyun.module.register;

public enum RegisterHandlerCode {
    Null(-1),
    VerificationCodeCounting(1);

    int code;

    RegisterHandlerCode(int code) {
        this.code = code;
    }

    static RegisterHandlerCode parse(int code) {
        for (RegisterHandlerCode item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return RegisterHandlerCode.Null;
    }
}
