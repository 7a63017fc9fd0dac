/*
 * Holds the three registration values, all set together by the single constructor. With no
 * no-argument constructor, every body starts from supplied values, though any of them may be null
 * or replaced later through a setter.
 */
package me.priviza.youyouyun.api.register;

/**
 * Body of Register.register: phone, password and the SMS code sent to that phone.
 */
public class RegisterParams {

    private String phone;
    private String password;
    private String code;

    public RegisterParams(String phone, String password, String code) {
        this.phone = phone;
        this.password = password;
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
