/*
 * Requests district data by subdistrict depth and keywords as query parameters. Unlike the other
 * interfaces, it has no BaseUrl annotation.
 */
package me.priviza.youyouyun.api.address;

import io.reactivex.Observable;

import me.priviza.youyouyun.model.AddressModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Address {
  @GET("v3/config/district?key=YOUR_AMAP_KEY")
  Observable<AddressModel> getAddress(@Query("subdistrict") int district, @Query("keywords") String keywords);
}
