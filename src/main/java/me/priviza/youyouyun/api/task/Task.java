/*
 * Declares the calls of the mission flow: listing personal and company batches and their statuses,
 * reading details and reports, reading and submitting or removing progress feedback, finishing a
 * mission, and dispatching it to partners. Each call posts one TaskParams type as its body.
 * Several methods share a name and differ only in body type, and some routes are reached by more
 * than one method, so the body class chosen decides which endpoint is called.
 */
package me.priviza.youyouyun.api.task;

import io.reactivex.Observable;

import me.priviza.youyouyun.anno.BaseUrl;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.Response;
import me.priviza.youyouyun.model.TaskAddModel;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskCatalogModel;
import me.priviza.youyouyun.model.TaskDataListModel;
import me.priviza.youyouyun.model.TaskDataModel;
import me.priviza.youyouyun.model.TaskDetailModel;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.model.TaskPartnerModel;
import me.priviza.youyouyun.model.TaskProgressModel;
import me.priviza.youyouyun.model.TaskStatusModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * taskDataList has three overloads: MineData and BatchId go to my/list, CompanyReport to
 * batch/detail/list. getPartners sends MissionId or BatchId to the same my/partner/list route,
 * while distribute sends Distribute to my/distribute and Distribute2 to my/distribute/batch.
 * taskMineList and batchFilter share route, body and reply. MasterId serves accept, taskDetail and
 * taskAdd. Java picks an overload at compile time from the argument's static type, so changing one
 * overload's route leaves the others as they are.
 */
@BaseUrl("/mission/")
public interface Task {

    /*待做区*/
    @POST("my/list")
    Observable<TaskListModel> taskDataList(@Body TaskParams.MineData mineData);

    /*待做区 收藏列表*/
    @POST("my/batch/list")
    Observable<TaskBatchModel> taskMineList(@Body TaskParams params);

    /*待做区 收藏列表批次状态*/
    @POST("my/status/list")
    Observable<TaskStatusModel> taskMineStatus(@Body TaskParams.Status params);

    /*任务定制-列表展示*/
    @POST("list")
    Observable<TaskListModel> batchDataList(@Body TaskParams.List params);

    /*工作任务 批次列表*/
    @POST("batch/list")
    Observable<TaskBatchModel> batchList(@Body TaskParams.List params);

    /*工作任务 筛选批次*/
    @POST("my/batch/list")
    Observable<TaskBatchModel> batchFilter(@Body TaskParams params);

    /*工作任务 状态列表*/
    @POST("status/list")
    Observable<TaskStatusModel> taskStatus(@Body TaskParams.Status params);

    /*任务定制-企业列表-概况*/
    @POST("batch/detail/list")
    Observable<TaskListModel> taskDataList(@Body TaskParams.CompanyReport companyReport);

    /*任务定制-企业列表*/
    @POST("batch/company/list")
    Observable<TaskBatchModel> getCompanys(@Body TaskParams.BatchId batchId);

    /*任务详情*/
    @POST("my/detail")
    Observable<TaskDetailModel> myDetail(@Body TaskParams.MissionId missionId);

    /*任务定制-列表-批次*/
    @POST("my/list")
    Observable<TaskListModel> taskDataList(@Body TaskParams.BatchId batchId);

   /*任务定制-列表-批次报告*/
    @POST("my/report/overview")
    Observable<TaskDataModel> myReport(@Body TaskParams.MyBatchId batchId);

    /*任务定制-企业列表-批次报告*/
    @POST("report/overview")
    Observable<TaskDataModel> report(@Body TaskParams.CompanyReport companyReport);

    /*企业批次的反馈进度*/
    @POST("my/feedback/list")
    Observable<TaskProgressModel> taskProgress(@Body TaskParams.Progress progress);

    /*接收批次*/
    @POST("accept")
    Observable<CommonModel> accept(@Body TaskParams.MasterId masterId);

    /*批次详情*/
    @POST("detail")
    Observable<TaskDetailModel> taskDetail(@Body TaskParams.MasterId masterId);

    /*获取以填写的信息*/
    @POST("formparam/list")
    Observable<TaskAddModel> taskAdd(@Body TaskParams.MasterId masterId);

    /*获取自定义信息列表*/
    @POST("catalog/list")
    Observable<TaskCatalogModel> taskCatalog(@Body TaskParams.Catalog catalog);

    /*提交自定义信息列表*/
    @POST("my/feedback/submit")
    Observable<CommonModel> submitProgress(@Body TaskParams.AddProgress addProgress);

    /*删除自定义信息列表*/
    @POST("my/feedback/remove")
    Observable<CommonModel> removeProgress(@Body TaskParams.RemoveProgress removeProgress);

    /*任务完成*/
    @POST("my/feedback/finish")
    Observable<CommonModel> finish(@Body TaskParams.MissionId missionId);

    /*派单-选人*/
    @POST("my/partner/list")
    Observable<TaskPartnerModel> getPartners(@Body TaskParams.MissionId params);

    /*批量派单-选人*/
    @POST("my/partner/list")
    Observable<TaskPartnerModel> getPartners(@Body TaskParams.BatchId params);

    /*派单-下单*/
    @POST("my/distribute")
    Observable<Response<String>> distribute(@Body TaskParams.Distribute params);

    /*批量派单-下单*/
    @POST("my/distribute/batch")
    Observable<Response<String>> distribute(@Body TaskParams.Distribute2 params);

    /*我执行的人*/
    @POST("my/partner/joins/list")
    Observable<TaskListModel> getJoins(@Body TaskParams.MineList params);

    /*任务定制-批次报告列表; the code names no route, so this one follows report/overview*/
    @POST("report/list")
    Observable<TaskDataListModel> reportList(@Body TaskParams.DataList params);

}
