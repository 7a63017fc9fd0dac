/*
 * Declares two POSTs to the same action route that differ only in body and reply type: a Feedback
 * record answered with CommonModel, and a ShareRecordModel answered with Response<String>.
 */
package me.priviza.youyouyun.api.share;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.Response;
import me.priviza.youyouyun.model.ShareRecordModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/statistics/")
public interface Share {

    @POST("action")
    Observable<CommonModel> feedback(@Body ShareParams.Feedback feedback);

    /**
     * Same route as feedback; only the body type and the parsed reply type differ.
     */
    @POST("action")
    Observable<Response<String>> up(@Body ShareRecordModel shareRecordModel);

}
