/*
 * Retrofit interface with four commission POST calls: the recent list, the monthly list, the
 * monthly record list and settlement info. The monthly list and settlement calls both take
 * CommissionParams.Settlement, so the same body can be sent to either. Each call returns its own
 * model type as an Observable.
 */
package me.priviza.youyouyun.api.commission;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommissionModel;
import me.priviza.youyouyun.model.CommissionMonthModel;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;
import me.priviza.youyouyun.model.CommissionSettlementModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The relative paths of the four calls below are all marked with the "/my/" prefix.
 */
@BaseUrl("/my/")
public interface Commission {

  /**
   * 获取最近提成列表
   */
  @POST("commission/last/list") Observable<CommissionModel> lastList(@Body CommissionParams.List params);

  /**
   * 获取月度提成列表
   */
  @POST("commission/ym") Observable<CommissionMonthModel> monthList(
      @Body CommissionParams.Settlement params);

  /**
   * 获取月度提成记录列表
   */
  @POST("commission/list") Observable<CommissionMonthRecordModel> monthRecord(
      @Body CommissionParams.MonthRecord params);

  /**
   * 获取提成结算信息
   */
  @POST("commission") Observable<CommissionSettlementModel> settlement(
      @Body CommissionParams.Settlement params);
}
