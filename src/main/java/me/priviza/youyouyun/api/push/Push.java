/*
 * Declares three POST endpoints under the root base URL, each sending a PushParams body and
 * returning a CommonModel; the caller picks the PushParams factory that fits each call.
 */
package me.priviza.youyouyun.api.push;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 推送通讯接口
 */

@BaseUrl("/")
public interface Push {

    @POST("my/addDevice")
    Observable<CommonModel> bind(@Body PushParams params);

    @POST("message/findMessage")
    Observable<CommonModel> feedback(@Body PushParams params);

    @POST("message/offline/list")
    Observable<CommonModel> offline(@Body PushParams params);
}
