/*
 * Retrofit interface that posts BuddyParams.BuddyList to "list" and emits a BuddyModel.
 */
package me.priviza.youyouyun.api.buddy;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.BuddyModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/buddy/")
public interface Buddy {
  @POST("list") Observable<BuddyModel> buddyList(@Body BuddyParams.BuddyList params);
}
