/*
 * Retrofit interface with one POST to "refresh" that sends AccessTokenParams as the body and emits
 * a LoginTokenModel.
 */
package me.priviza.youyouyun.api.accesstoken;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.LoginTokenModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/token/")
public interface AccessToken {
  @POST("refresh") Observable<LoginTokenModel> refresh(@Body AccessTokenParams params);
}
