package me.priviza.youyouyun.api.bankcard;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.AlipayBindModel;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.model.CommonModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 银行卡
 */
@BaseUrl("/")
public interface Bankcard {
  /**
   * 绑定卡
   */
  @POST("my/card/bind") Observable<CommonModel> bindBankcard(@Body BankcardParams params);

  /**
   * 解绑卡
   */
  @POST("my/card/unbind") Observable<CommonModel> unBind(@Body BankcardParams params);

  /**
   * 获取银行卡列表
   */
  @POST("my/card/list") Observable<BankcardModel> list(@Body BankcardParams params);

  /**
   * 绑定支付宝
   */

  @POST("my/alipay/bind") Observable<CommonModel> bindAlipay(@Body BankcardParams params);

  /**
   * 获取支付宝授权地址
   */

  @POST("alipay/authorize/geturl") Observable<AlipayBindModel> authorizeAlipay(
      @Body BankcardParams.Authorize params);
}
