/*
 * Retrofit interface that posts an AwardParams.AwardList body to "list" and emits an AwardModel.
 */
package me.priviza.youyouyun.api.award;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.AwardModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 奖励列表
 */
@BaseUrl("/award/")
public interface Award {
  @POST("list") Observable<AwardModel> list(@Body AwardParams.AwardList params);
}
