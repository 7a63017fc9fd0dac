/*
 * Retrofit interface for payment calls: two QR-code requests and one query. Each posts its
 * PayParams body and emits the parsed model.
 */
package me.priviza.youyouyun.api.pay;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.PayOldQrCodeModel;
import me.priviza.youyouyun.model.PayQrCodeModel;
import me.priviza.youyouyun.model.PayQueryModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Pay {

    /**
     * Takes PayParams itself, while the other two calls take its nested Old and Query types.
     */
    @POST("pay/huabei")
    Observable<PayQrCodeModel> getQrCode(@Body PayParams pay);

    @POST("pay/unifiedorder")
    Observable<PayOldQrCodeModel> getOldQrCode(@Body PayParams.Old pay);

    @POST("alipay/order/query")
    Observable<PayQueryModel> query(@Body PayParams.Query pay);

}
