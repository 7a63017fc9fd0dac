package me.priviza.youyouyun.api.dataset;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.DataSetModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 数据统计接口
 */
@BaseUrl("/")
public interface DataSet {
    /**
     * 我的数据统计
     */
    @POST("my/statistics")
    Observable<DataSetModel> request(@Body DataSetParams ids);

    /**
     * 弃用
     */
    @Deprecated
    @GET("statistics")
    Observable<CommonModel> request(@Query("type") String type);
}
