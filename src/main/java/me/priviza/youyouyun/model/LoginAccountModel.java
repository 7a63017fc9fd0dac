/*
 * Holds one saved login entry made of four strings plus a selection flag. An entry is built with
 * create, validated with notNull and overwritten with modify.
 */
package me.priviza.youyouyun.model;

import android.text.TextUtils;

public class LoginAccountModel {
    private String phn; //phone number
    private String n; //account name
    private String pwd; //password
    private String por; //portal address

    public String getPhn() {
        return phn;
    }

    public void setPhn(String phn) {
        this.phn = phn;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getPor() {
        return por;
    }

    public void setPor(String por) {
        this.por = por;
    }

    public boolean isSlt() {
        return slt;
    }

    public void setSlt(boolean slt) {
        this.slt = slt;
    }

    private boolean slt; //是否被选中

    /**
     * Leaves slt at its default false, so selection has to be set separately through setSlt.
     */
    public static LoginAccountModel create(String phone, String name, String password, String portal) {
        LoginAccountModel model = new LoginAccountModel();
        model.phn = phone;
        model.n = name;
        model.pwd = password;
        model.por = portal;
        return model;
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so a single empty string among the four
     * makes this false; slt is not checked.
     */
    public boolean notNull() {
        return !TextUtils.isEmpty(getPhn()) &&
                !TextUtils.isEmpty(getN()) &&
                !TextUtils.isEmpty(getPwd()) &&
                !TextUtils.isEmpty(getPor());
    }

    /**
     * Copies the four strings from the argument but keeps this entry's own slt, and returns this
     * for chaining; a null argument throws NullPointerException.
     */
    public LoginAccountModel modify(LoginAccountModel model) {
        setPhn(model.getPhn());
        setN(model.getN());
        setPwd(model.getPwd());
        setPor(model.getPor());
        return this;
    }
}
