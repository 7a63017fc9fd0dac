/*
 * Request bodies for the message calls. The outer class carries the paging and filter values for
 * the message list, and Ids carries the message ids to mark as read. Both are plain holders whose
 * setters let one instance be reused for the next page.
 */
package me.priviza.youyouyun.api.message;

import java.util.List;

public class MessageParams {
    private int lastTimeStamp;
    private int offset;
    private int status;
    private int isSite;
    private boolean latest;

    /**
     * There is no no-argument constructor, so all five values must be given at once. The timestamp
     * is an int, not a long.
     */
    public MessageParams(int lastTimeStamp, int offset, int status, int isSite, boolean latest) {
        this.lastTimeStamp = lastTimeStamp;
        this.offset = offset;
        this.status = status;
        this.isSite = isSite;
        this.latest = latest;

    }

    public int getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(int lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSite() {
        return isSite;
    }

    public void setIsSite(int isSite) {
        this.isSite = isSite;
    }

    public boolean isLatest() {
        return latest;
    }

    public void setLatest(boolean latest) {
        this.latest = latest;
    }

    /**
     * The list sits inside an object, so the read call posts an object holding msgIds. It is
     * stored as given, not copied.
     */
    public static class Ids {
        private List<String> msgIds;

        public Ids(List<String> msgIds) {
            this.msgIds = msgIds;
        }

        public List<String> getMsgIds() {
            return msgIds;
        }

        public void setMsgIds(List<String> msgIds) {
            this.msgIds = msgIds;
        }
    }
}
