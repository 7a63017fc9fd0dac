/*
 * Holds the phone number and optional SMS code sent with the verification calls. The static
 * factories fill both fields directly, and newSignup reuses newVerify with a null code, so a
 * signup request carries only the phone.
 */
package me.priviza.youyouyun.api.verify;

/**
 * Body of the SMS code calls: the phone, and the code when one is checked.
 */
public class VerifyParams {

    private String code;
    private String phone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * A null code asks for a new one to be sent.
     */
    public static VerifyParams newVerify(String code, String phone) {
        VerifyParams params = new VerifyParams();
        params.code = code;
        params.phone = phone;
        return params;
    }

    public static VerifyParams newSignup(String phone) {
        return newVerify(null, phone);
    }
}
