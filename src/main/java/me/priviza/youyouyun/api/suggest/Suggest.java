/*
 * Declares a single POST that sends a SuggestParams body to the addFeedback route under the my
 * path and returns CommonModel.
 */
package me.priviza.youyouyun.api.suggest;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/my/")
public interface Suggest {

    /*意见反馈*/
    @POST("addFeedback")
    Observable<CommonModel> feedback(@Body SuggestParams suggestParams);

}
