/*
 * Factory methods that build AwardList request bodies. The plain list sets only the timestamp and
 * count, and the cross list also sets a source value.
 */
package me.priviza.youyouyun.api.award;

public class AwardParams {
  public static AwardList awardList(long timestamp, int count) {
    AwardList params = new AwardList();
    params.setLastTimeStamp(timestamp);
    // The count argument is stored in the offset field.
    params.setOffset(count);
    return params;
  }

  public static AwardList crossAwardList(long timestamp, int count) {
    AwardList params = AwardParams.awardList(timestamp, count);
    // This reuses awardList and then adds the source; plain awardList bodies leave the source
    // null.
    params.setSource("transboundary");
    return params;
  }

  public static class AwardList {
    private long lastTimeStamp;
    private int offset;

    private String source;

    public long getLastTimeStamp() {
      return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
      this.lastTimeStamp = lastTimeStamp;
    }

    public int getOffset() {
      return offset;
    }

    public void setOffset(int offset) {
      this.offset = offset;
    }

    public String getSource() {
      return source;
    }

    public void setSource(String source) {
      this.source = source;
    }
  }
}
