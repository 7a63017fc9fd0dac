/*
 * Declares two calls that both parse into SalesTalentModel: a POST of the product promotion
 * ranking with a SalesTalentParams body, and a GET for the home page.
 */
package me.priviza.youyouyun.api.salestalent;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.SalesTalentModel;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

@BaseUrl("/")
public interface SalesTalent {

    /*销售达人的首页-产品推广排名*/
    @POST("market/ranking")
    Observable<SalesTalentModel> requestRank(@Body SalesTalentParams salesTalentParams);

    /**
     * Takes no body or query, so every call asks for the same resource.
     */
    @GET("homepage/marketExpert")
    Observable<SalesTalentModel> requestAllTheFirst();

}
