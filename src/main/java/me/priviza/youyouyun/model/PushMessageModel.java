/*
 * Holds a push message as an int type code and a raw body string. Nothing here parses the body;
 * readers choose a body class by type.
 */
package me.priviza.youyouyun.model;

/** A push message: its type code and a body whose form depends on the type. */
public class PushMessageModel {

    private int type;
    private String body;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
