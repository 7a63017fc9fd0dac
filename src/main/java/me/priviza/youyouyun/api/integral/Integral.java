package me.priviza.youyouyun.api.integral;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.IntegralCalculateModel;
import me.priviza.youyouyun.model.IntegralCompanyModel;
import me.priviza.youyouyun.model.IntegralModel;
import me.priviza.youyouyun.model.IntegralOverviewModel;
import me.priviza.youyouyun.model.IntegralRecordModel;
import me.priviza.youyouyun.model.IntegralRuleModel;
import me.priviza.youyouyun.model.IntegralSalesModel;
import me.priviza.youyouyun.model.IntegralTypeModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 积分接口
 */
@BaseUrl("/integral/")
public interface Integral {

    /**
     * 获取公司列表
     */
    @POST("company/list")
    Observable<IntegralCompanyModel> companys(@Body IntegralParams params);

    /**
     * 获取我的积分简报
     */
    @POST("my/brief")
    Observable<IntegralModel> getScore(@Body IntegralParams params);

    /**
     * 获取积分规则
     */
    @POST("rule/list")
    Observable<IntegralRuleModel> getRule(@Body IntegralParams.Rule rule);

    /**
     * 积分记录
     */
    @POST("my/log")
    Observable<IntegralRecordModel> getRecord(@Body IntegralParams.Date request);

    /**
     * 积分计算
     */
    @POST("rule/calculate")
    Observable<IntegralCalculateModel> calculate(@Body IntegralParams.Calculate request);


    /**
     * 部分指标统计
     */
    @POST("report/overview")
    Observable<IntegralOverviewModel> overview(@Body IntegralParams.Score request);

    /**
     * 按人员统计
     */
    @POST("report/salesinfo")
    Observable<IntegralSalesModel> salesInfo(@Body IntegralParams.Score score);

    /**
     * 按项目分类统计
     */
    @POST("report/typeinfo")
    Observable<IntegralTypeModel> typeInfo(@Body IntegralParams.Score score);
}
