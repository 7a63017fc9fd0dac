/*
 * Retrofit interface for shops with two POST calls. The "list" call takes
 * BusinessParams.BusinessCollection and emits a BusinessCollectionModel. The "update" call takes
 * BusinessParams.BusinessInfo and emits a BusinessInfoModel.
 */
package me.priviza.youyouyun.api.business;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.BusinessCollectionModel;
import me.priviza.youyouyun.model.BusinessInfoModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/business/")
public interface Business {
  /**
   * 商铺列表
   */
  @POST("list") Observable<BusinessCollectionModel> list(@Body BusinessParams.BusinessCollection params);

  /**
   * 更新商铺信息
   */
  @POST("update") Observable<BusinessInfoModel> update(@Body BusinessParams.BusinessInfo params);
}
