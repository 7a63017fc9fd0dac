/*
 * CouponParams is one bean with two static factories. couponList fills the cursor pair used by
 * both coupon lists, and couponDetail fills only the id.
 */
package me.priviza.youyouyun.api.coupon;

/**
 * Body for the coupon lists (a timestamp cursor and a count) and for one coupon's detail (its
 * id); the fields a factory leaves out stay null.
 */
public class CouponParams {

    /**
     * These are boxed types rather than long and int, so a body built by couponDetail leaves them
     * null instead of 0.
     */
    private Long lastTimeStamp;
    private Integer offset;
    private String id;

    public Long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(Long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static CouponParams couponList(long lastTimeStamp, int offset) {
        CouponParams params = new CouponParams();
        // The primitives are autoboxed; for example, couponList(0, 20) gives lastTimeStamp 0L and
        // offset 20, with id null.
        params.lastTimeStamp = lastTimeStamp;
        params.offset = offset;
        return params;
    }

    public static CouponParams couponDetail(String id) {
        CouponParams params = new CouponParams();
        params.id = id;
        return params;
    }
}
