/*
 * Retrofit interface that posts AccountBindParams to "account/bind" and emits the resulting
 * CommonModel.
 */
package me.priviza.youyouyun.api.accountbind;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/user/")
public interface AccountBind {
  @POST("account/bind") Observable<CommonModel> bind(@Body AccountBindParams params);
}
