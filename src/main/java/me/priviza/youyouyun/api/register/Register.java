package me.priviza.youyouyun.api.register;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.RegisterModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Register Command Definition
 */

@BaseUrl("/my/")
public interface Register {

    /**
     * 注册用户
     *
     * @param params 见接口
     * @return message
     */
    @POST("signup")
    Observable<RegisterModel> register(@Body RegisterParams params);
}
