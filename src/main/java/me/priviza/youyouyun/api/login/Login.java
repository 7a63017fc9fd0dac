/*
 * Retrofit sign-in call that posts LoginParams to signin under /my/ and yields a UserModel.
 */
package me.priviza.youyouyun.api.login;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.UserModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/my/")
public interface Login {
    @POST("signin")
    Observable<UserModel> login(@Body LoginParams params);
}
