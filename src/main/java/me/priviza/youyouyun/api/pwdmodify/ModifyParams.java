/*
 * Uses one mutable body for both password flows. createModify and createForget each fill only
 * their own fields and leave the rest null, so a single class yields two request shapes.
 */
package me.priviza.youyouyun.api.pwdmodify;

/**
 * Body of the password calls: the old and new password when logged in, or phone, new password
 * and SMS code when the password is forgotten.
 */
public class ModifyParams {

    private String oldPassword;
    private String newPassword;
    private String phone;
    private String code;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Fills only the logged-in fields; phone and code stay null.
     */
    public static ModifyParams createModify(String oldPassword, String newPassword) {
        ModifyParams params = new ModifyParams();
        params.oldPassword = oldPassword;
        params.newPassword = newPassword;
        return params;
    }

    /**
     * Fills only the reset fields; oldPassword stays null. The arguments run phone, new password,
     * code, and all are Strings, so the compiler cannot catch a swap.
     */
    public static ModifyParams createForget(String phone, String newPassword, String code) {
        ModifyParams params = new ModifyParams();
        params.phone = phone;
        params.newPassword = newPassword;
        params.code = code;
        return params;
    }
}
