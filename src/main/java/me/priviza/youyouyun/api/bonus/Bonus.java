/*
 * Retrofit interface that posts BonusParams to "list" and emits a BonusModel.
 */
package me.priviza.youyouyun.api.bonus;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.BonusModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/user/bonus/")
public interface Bonus {
  @POST("list") Observable<BonusModel> list(@Body BonusParams params);
}
