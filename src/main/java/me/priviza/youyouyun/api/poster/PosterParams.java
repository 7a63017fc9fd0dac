/*
 * Request body for Poster.list. It holds a type, a last timestamp and an offset, set by the only
 * constructor and changeable afterwards through the setters.
 */
package me.priviza.youyouyun.api.poster;

public class PosterParams {
    public PosterParams(int type, int lastTimeStamp, int offset) {
        this.type = type;
        this.lastTimeStamp = lastTimeStamp;
        this.offset = offset;
    }

    private int type;

    /**
     * Held as int, so it cannot exceed 2147483647: epoch seconds fit, epoch milliseconds do not.
     */
    private int lastTimeStamp;

    private int offset;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
