/*
 * Ad list endpoint. Unlike the other endpoints here, its result is wrapped in a generic Response
 * around a list.
 */
package me.priviza.youyouyun.api.poster;

import io.reactivex.Observable;

import java.util.List;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.AdModel;
import me.priviza.youyouyun.model.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Poster {

    @POST("ad/list")
    Observable<Response<List<AdModel>>> list(@Body PosterParams position);

}
