package me.priviza.youyouyun.api.coupon;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CouponCipherModel;
import me.priviza.youyouyun.model.CouponDetailModel;
import me.priviza.youyouyun.model.CouponModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Coupons of the user. The code names no routes; they are chosen in the coupon/... pattern of
 * the siblings (e.g. product/list).
 */
@BaseUrl("/")
public interface Coupon {

    /*线上优惠券*/
    @POST("coupon/list")
    Observable<CouponModel> list(@Body CouponParams params);

    /*口令优惠券, same body as list*/
    @POST("coupon/cipher/list")
    Observable<CouponCipherModel> cipherList(@Body CouponParams params);

    /*优惠券详情*/
    @POST("coupon/detail/list")
    Observable<CouponDetailModel> detailList(@Body CouponParams params);
}
