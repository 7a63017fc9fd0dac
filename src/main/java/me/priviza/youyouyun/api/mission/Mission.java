package me.priviza.youyouyun.api.mission;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MissionDetailModel;
import me.priviza.youyouyun.model.MissionListModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 任务计划模块
 */
@BaseUrl("/")
public interface Mission {
    /**
     * 任务列表
     */
    @POST("schedule/List")
    Observable<MissionListModel> missionList(@Body MissionParams.MissionList params);

    /**
     * 任务详情
     */
    @POST("schedule/teamTaskInfo")
    Observable<MissionDetailModel> detail(@Body MissionParams.Id id);

    /**
     * 删除任务
     */
    @POST("schedule/delete")
    Observable<CommonModel> delete(@Body MissionParams.Id id);

    /**
     * 发布任务
     */
    @POST("schedule/publish")
    Observable<CommonModel> publish(@Body MissionParams.Id id);

    /**
     * 接受任务
     */
    @POST("schedule/receive")
    Observable<CommonModel> received(@Body MissionParams.Id id);

    /**
     * 完成任务
     */
    @POST("schedule/accomplish")
    Observable<CommonModel> complate(@Body MissionParams.Id id);

    /**
     * 增加任务
     */
    @POST("schedule/add")
    Observable<CommonModel> add(@Body MissionParams.Modify params);

    /**
     * 更新任务
     */
    @POST("schedule/update")
    Observable<CommonModel> update(@Body MissionParams.Modify params);

    /**
     * 添加任务评论
     */
    @POST("scheduleDetail/add")
    Observable<CommonModel> addComment(@Body MissionParams.AddComment params);

    /**
     * 删除评论
     */
    @POST("scheduleDetail/delete")
    Observable<CommonModel> deleteComment(@Body MissionParams.DeleteComment params);
}
