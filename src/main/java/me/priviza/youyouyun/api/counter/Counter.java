package me.priviza.youyouyun.api.counter;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.model.MicroStoreDetailModel;
import me.priviza.youyouyun.model.MicroStoreIdModel;
import me.priviza.youyouyun.model.MicroStoreProductModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Counters (shop windows) of the user and their products. The code names no routes; they are
 * chosen in the counter/... pattern of the siblings (e.g. product/list). The three list overloads
 * are told apart by the static type of their body.
 */
@BaseUrl("/")
public interface Counter {

    /*我的柜台*/
    @POST("counter/list")
    Observable<CounterModel> list(@Body CounterParams params);

    /*柜台商品*/
    @POST("counter/product/list")
    Observable<MicroStoreProductModel> list(@Body CounterParams.Product params);

    /*销售员的柜台*/
    @POST("counter/sales/list")
    Observable<MicroStoreIdModel> list(@Body CounterParams.SalesId params);

    /*柜台详情*/
    @POST("counter/detail")
    Observable<MicroStoreDetailModel> detail(@Body CounterParams params);

    /*使用柜台*/
    @POST("counter/used")
    Observable<CommonModel> used(@Body CounterParams params);

    /*上架*/
    @POST("counter/add")
    Observable<CommonModel> add(@Body CounterParams params);

    /*下架*/
    @POST("counter/remove")
    Observable<CommonModel> remove(@Body CounterParams params);

    /*重设柜台商品*/
    @POST("counter/reset")
    Observable<CommonModel> reset(@Body CounterParams params);

    /*修改名称、简介、logo或背景*/
    @POST("counter/update")
    Observable<CommonModel> update(@Body CounterParams params);

    /*商品排序*/
    @POST("counter/sort")
    Observable<CommonModel> sort(@Body CounterParams.Sort params);
}
