package me.priviza.youyouyun.api.promotion;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.ArticleModel;
import me.priviza.youyouyun.model.CloudGroupModel;
import me.priviza.youyouyun.model.EventModel;
import me.priviza.youyouyun.model.GroupbuyModel;
import me.priviza.youyouyun.model.PosterModel;
import me.priviza.youyouyun.model.SeckillModel;
import me.priviza.youyouyun.model.SeckillProductModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Promotion Command Definition
 */

@BaseUrl("/")
public interface Promotion {
    /**
     * 秒杀专场列表
     *
     * @param params 随意
     * @return SeckillModel
     */
    @POST("seckill/master/list")
    Observable<SeckillModel> seckillList(@Body PromotionParams.Seckill params);

    /**
     * 秒杀商品列表
     *
     * @param params 随意
     * @return SeckillProductModel
     */
    @POST("seckill/product/list")
    Observable<SeckillProductModel> seckillProduct(@Body PromotionParams.SeckillProduct params);

    /**
     * 限时抢购-主事件列表
     *
     * @param params 随意
     * @return EventModel
     */
    @POST("promotion/master/list")
    Observable<EventModel> eventList(@Body PromotionParams.Event params);

    /**
     * 海外汇集
     *
     * @param params 随意
     * @return CloudGroupModel
     */
    @POST("groupbuy/master/list")
    Observable<CloudGroupModel> groupbuyForCrossList(@Body PromotionParams.Groupbuy params);


    /**
     * 国内团购
     *
     * @param params 随意
     * @return GroupbuyModel
     */
    @POST("groupbuy/master/list/complex")
    Observable<GroupbuyModel> groupbuyList(@Body PromotionParams.Groupbuy params);

    /**
     * 广告信息
     *
     * @param params companyId
     * @return PosterModel
     */
    @POST("ad/list")
    Observable<PosterModel> posterList(@Body PromotionParams.Poster params);

    /**
     * 文章列表
     *
     * @param params companyId
     * @return ArticleModel
     */
    @POST("news/list")
    Observable<ArticleModel> articleList(@Body PromotionParams.Article params);

}
