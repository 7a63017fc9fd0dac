/*
 * Declares three verification-code POSTs that all send a VerifyParams body and parse into
 * VerifyModel: request asks for a code, verify checks one, and requestSignup asks for a code
 * through the signup route. Because the three share one body type, each caller fills only the
 * fields its route reads.
 */
package me.priviza.youyouyun.api.verify;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.VerifyModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Verify {

    /*请求验证码接口*/
    @POST("request_verify")
    Observable<VerifyModel> request(@Body VerifyParams params);

    /*验证验证码接口*/
    @POST("verifysms")
    Observable<VerifyModel> verify(@Body VerifyParams verifyParam);

    /*注册验证码*/
    @POST("sms/verify/request")
    Observable<VerifyModel> requestSignup(@Body VerifyParams params);

}
