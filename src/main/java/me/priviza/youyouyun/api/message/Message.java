package me.priviza.youyouyun.api.message;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MessageModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 消息模块
 */
@BaseUrl("/")
public interface Message {
    /**
     * 获取消息列表
     */
    @POST("msg/list")
    Observable<MessageModel> getMessageList(@Body MessageParams params);

    /**
     * 标记消息为已读
     */
    @POST("msg/read")
    Observable<CommonModel> read(@Body MessageParams.Ids ids);
}
