/*
 * Declares the order endpoints as a Retrofit interface. Each method posts its OrderParams request
 * object as the body, using a path relative to the annotated base, and returns an RxJava
 * Observable of the parsed response model. The request is made when that Observable is subscribed.
 * Detail is reused as the body by seven calls, and the group-buy calls mirror the personal-order
 * ones under their own paths.
 */
package me.priviza.youyouyun.api.order;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.AdminOrderModel;
import me.priviza.youyouyun.model.CalculateModel;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CompanyDetailModel;
import me.priviza.youyouyun.model.CustomParamModel;
import me.priviza.youyouyun.model.GroupBuyExtraModel;
import me.priviza.youyouyun.model.GroupBuyMemberModel;
import me.priviza.youyouyun.model.MixRecommendModel;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.model.OrderHuabeiSettleModel;
import me.priviza.youyouyun.model.OrderLogisticsModel;
import me.priviza.youyouyun.model.OrderModel;
import me.priviza.youyouyun.model.OrderPriceModel;
import me.priviza.youyouyun.model.OrderRemarkModel;
import me.priviza.youyouyun.model.OrderSettleModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

@BaseUrl("/")
public interface Order {
    @POST("order/remind")
    Observable<CommonModel> remind(@Body OrderParams.Detail params);

    @POST("order/customparams")
    Observable<CustomParamModel> getCustomParams(@Body OrderParams.Detail params);

    @POST("order/remark/list")
    Observable<OrderRemarkModel> getFailRemark(@Body OrderParams.Detail params);

    @POST("order/aduit")
    Observable<CommonModel> auditOrder(@Body OrderParams.Audit audit);

    @POST("order/modify")
    Observable<CommonModel> modifyOrder(@Body OrderParams.Modify modify);

    @POST("order/money/min")
    Observable<OrderPriceModel> minimum(@Body OrderParams.Detail params);

    @POST("order/money/adjust")
    Observable<CommonModel> change(@Body OrderParams.Change params);

    /**
     * Takes the same Calculate body and returns the same CalculateModel as groupCalculate below;
     * only the path differs, so the caller picks personal or group-buy pricing by choosing the
     * method.
     */
    @POST("my/order/calculate")
    Observable<CalculateModel> calculate(@Body OrderParams.Calculate params);

    @POST("groupbuy/order/calculate")
    Observable<CalculateModel> groupCalculate(@Body OrderParams.Calculate params);

    @POST("my/order/settle")
    Observable<OrderSettleModel> settle(@Body OrderParams.Settle params);

    /**
     * 优拼额外接口
     */
    @POST("groupbuy/order/extra")
    Observable<GroupBuyExtraModel> groupbuyExtra(@Body OrderParams.Detail params);

    /**
     * Uses the GroupBuy body rather than Settle, but parses into the same OrderSettleModel as
     * settle.
     */
    @POST("groupbuy/order/settle")
    Observable<OrderSettleModel> groupbuySettle(@Body OrderParams.GroupBuy params);

    @POST("groupbuy/team/member/list")
    Observable<GroupBuyMemberModel> groupbuyMember(@Body OrderParams.Member params);


    @POST("my/order/detail")
    Observable<OrderDetailModel> detail(@Body OrderParams.Detail params);

    /**
     * 确认收货接口
     */
    @POST("my/order/finish")
    Observable<CommonModel> finish(@Body OrderParams.Detail params);

    /**
     * 关闭订单接口
     */
    @POST("my/order/close")
    Observable<CommonModel> close(@Body OrderParams.Close params);

    /**
     * orderList and adminOrderList both post an OrderList body to my/order/list. They differ only
     * in the model the response is parsed into, so changing this path or body affects both.
     */
    @POST("my/order/list")
    Observable<OrderModel> orderList(@Body OrderParams.OrderList params);

    @POST("my/order/list")
    Observable<AdminOrderModel> adminOrderList(@Body OrderParams.OrderList params);

    /**
     * Identifies the order with OrderParams.Id rather than the Detail body that detail and finish
     * use.
     */
    @POST("my/order/track/list")
    Observable<OrderLogisticsModel> track(@Body OrderParams.Id params);

    @POST("pay/pingpp/charge")
    Observable<CommonModel> charge(@Body OrderParams.Charge params);

    /**
     * Posts to a companys path with a CompanyDetail body, although it sits among the order calls;
     * the result is parsed as CompanyDetailModel.
     */
    @POST("companys/setting/detail")
    Observable<CompanyDetailModel> getHuabei(@Body OrderParams.CompanyDetail params);

    @POST("alipay/order/huabei/settle")
    Observable<OrderHuabeiSettleModel> huabeiSettle(@Body OrderParams.Huabei params);

    @POST("alipay/order/huabei/recommend")
    Observable<MixRecommendModel> mixRecommend(@Body OrderParams.Mix params);

}
