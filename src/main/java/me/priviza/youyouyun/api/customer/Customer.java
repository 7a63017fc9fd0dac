package me.priviza.youyouyun.api.customer;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.model.CustomerModel;
import me.priviza.youyouyun.model.CustomerOrderModel;
import me.priviza.youyouyun.model.TargetModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 客户模块
 */
@BaseUrl("/customer/")
public interface Customer {
    /**
     * 客户列表
     */
    @POST("findList")
    Observable<CustomerModel> list(@Body CustomerParams.CustomerList params);

    /**
     * 创建客户
     */
    @POST("add")
    Observable<CommonModel> createCustomer(@Body CustomerParams.Update params);

    /**
     * 修改客户信息
     */
    @POST("modify")
    Observable<CommonModel> modifyCustomer(@Body CustomerParams.Update params);

    /**
     * 删除客户
     */
    @POST("delete")
    Observable<CommonModel> deleteCustomer(@Body CustomerParams.Detail params);

    /**
     * 客户详情
     */
    @POST("details")
    Observable<CustomerDetailModel> detail(@Body CustomerParams.Detail params);

    /**
     * 客户订单
     */
    @POST("salesorder/list")
    Observable<CustomerOrderModel> orderList(@Body CustomerParams.OrderList params);

    /**
     * 保存备注信息
     */
    @POST("trackingLog/save")
    Observable<CommonModel> addRemark(@Body CustomerParams.AddRemark params);

    /**
     * 删除备注信息
     */
    @POST("trackingLog/delete")
    Observable<CommonModel> deleteRemark(@Body CustomerParams.DeleteRemark params);


    /**
     * 目标列表
     */
    @POST("target/get/list")
    Observable<TargetModel> targetList(@Body CustomerParams.Normal params);

    /**
     * 添加目标信息
     */
    @POST("target/add")
    Observable<CommonModel> createTarget(@Body CustomerParams.AddTarget params);

    /**
     * 删除目标信息
     */
    @POST("target/delete")
    Observable<CommonModel> deleteTarget(@Body CustomerParams.DeleteTarget params);

}
