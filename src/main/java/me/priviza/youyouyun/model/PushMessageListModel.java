/*
 * Holds one pushed message as a long message id, an int type code and a body string whose form the
 * type decides. The accessors read and write the fields with no checks.
 */
package me.priviza.youyouyun.model;

/** One of a list of pushed messages; like PushMessageModel, with the server's message id. */
public class PushMessageListModel {

    /**
     * A long, so ids beyond the int range still fit.
     */
    private long messageId;
    private int type;
    private String body;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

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
