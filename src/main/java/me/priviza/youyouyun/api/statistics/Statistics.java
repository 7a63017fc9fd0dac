/*
 * Declares three GETs on the same statistics path, where the fixed type query picks which report
 * comes back and each call also passes a between value. Product share info and the personal
 * overview are keyed by userId, the company overview by companyId, and both overviews parse into
 * PreviewModel.
 */
package me.priviza.youyouyun.api.statistics;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.PreviewModel;
import me.priviza.youyouyun.model.ShareProductModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("/")
public interface Statistics {

    /*获取产品分享信息*/
    @GET("statistics?type=product_share_info")
    Observable<ShareProductModel> getShareProduct(@Query("userId") String userId, @Query("between") String between);

    /*获取总览*/
    @GET("statistics?type=overview")
    Observable<PreviewModel> getPreView(@Query("userId") String userId, @Query("between") String between);

    /*获取企业总览*/
    @GET("statistics?type=company_overview")
    Observable<PreviewModel> getCompanyPreView(@Query("companyId") String companyId, @Query("between") String between);

}
