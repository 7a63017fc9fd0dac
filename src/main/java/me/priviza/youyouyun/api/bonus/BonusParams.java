/*
 * Request body for the bonus list, holding a period string, an offset and a last time.
 */
package me.priviza.youyouyun.api.bonus;

public class BonusParams {
  private String ym;
  private int offset;
  private long last_time;

  public String getYm() {
    return ym;
  }

  public void setYm(String ym) {
    this.ym = ym;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public long getLast_time() {
    return last_time;
  }

  public void setLast_time(long last_time) {
    this.last_time = last_time;
  }

  public static BonusParams create(String year, String month) {
    // The two parts are joined with a hyphen and no padding, so the parts "5" and "7" become
    // "5-7".
    return create(year + "-" + month);
  }

  public static BonusParams create(String ym) {
    BonusParams params = new BonusParams();
    params.setYm(ym);
    // Every body from create has offset Short.MAX_VALUE, which is 32767, and last_time set to -1.
    params.setOffset(Short.MAX_VALUE);
    params.setLast_time(-1);
    return params;
  }
}
