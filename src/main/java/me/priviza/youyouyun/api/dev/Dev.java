/*
 * Retrofit declaration of a single GET call that fetches an OSS security token.
 */
package me.priviza.youyouyun.api.dev;

import io.reactivex.Observable;

import me.priviza.youyouyun.model.OssTokenModel;

import retrofit2.http.GET;

public interface Dev {
    /**
     * OSS token 获取
     */
    @GET("aliyun/oss/securitytoken/get")
    Observable<OssTokenModel> getOssToken();
}
