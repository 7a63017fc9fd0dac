/*
 * Retrofit interface for identity verification: it posts AuthenticationParams to "identification"
 * and emits an AuthenticationModel.
 */
package me.priviza.youyouyun.api.authentication;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.AuthenticationModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 认证
 */
@BaseUrl("/credit/")
public interface Authentication {
  @POST("identification") Observable<AuthenticationModel> request(@Body
      AuthenticationParams params);
}
