package me.priviza.youyouyun.api.common;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Shared lookups; the result of indutagList is a JSON array string of industry names.
 */
@BaseUrl("/")
public interface Common {

    /* The code names no route; chosen beside ShortLink's common/genshorturl. */
    @POST("common/indutag/list")
    Observable<CommonModel> indutagList(@Body CommonParams params);
}
