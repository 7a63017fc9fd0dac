/*
 * Retrofit interface for product queries. Listing, stock, intended-product lookup, class listing
 * and parameter lookup each post a body built from ProductParams or its nested types. Brands and
 * packages are GET requests with no body. Each call returns an RxJava Observable of the parsed
 * model.
 */
package me.priviza.youyouyun.api.product;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.model.PackageModel;
import me.priviza.youyouyun.model.ProductBrandModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.model.ProductParamModel;
import me.priviza.youyouyun.model.ProductStockModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Product {

    /**
     * Takes the outer ProductParams, so any ProductParams factory that returns the outer type
     * builds a body for this call.
     */
    @POST("product/list")
    Observable<ProductModel> list(@Body ProductParams params);

    @POST("follow/product/query")
    Observable<CustomerIntentionProductModel> queryProdustList(@Body ProductParams.QueryProduct queryProduct);

    @POST("follow/product/stock")
    Observable<ProductStockModel> stock(@Body ProductParams.Stock stock);

    @POST("product/class/list")
    Observable<ProductClassModel> productClassList(@Body ProductParams.ProductClass productClassModel);

    @GET("product/brands")
    Observable<ProductBrandModel> getBrand();

    @GET("product/packages")
    Observable<PackageModel> getPackages();

    @POST("product/param")
    Observable<ProductParamModel> getOriginalParams(@Body ProductParams.ProductId id);

}
