/*
 * Declares the view and presenter pair for the task data screen. The view supplies the query
 * inputs (batch id, date range, company id, admin flag) and exposes the header widgets. The
 * presenter loads data and hands results back through showFilter, showData and showList, with
 * showLoading and hideLoading around each load.
 */
package me.priviza.youyouyun.module.task.taskdatadetail;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskDataModel;
import me.priviza.youyouyun.model.TaskListModel;

/**
 * 任务数据页面
 */
public interface TaskDataDetailContract {

    interface View extends BaseView<Presenter> {
        /* 任务批次id */
        String batchId();

        /* 开始日期 */
        String startDay();

        /*结束日期 */
        String endDay();

        /* 显示数据列表 */
        void showList(List<TaskListModel.ResultBean> data);

        /* 显示头部数据 */
        void showData(TaskDataModel.ResultBean data);

        /* 是否是运营 */
        boolean isAdmin();

        /*显示筛选条件*/
        void showFilter(List<TaskBatchModel.ResultBean> data);

        /* 显示loading */
        void showLoading();

        /* 隐藏loading */
        void hideLoading();

        /*选择的企业id */
        String getCompanyId();

        /**
         * The getters below return widgets of the list header; implementers must have the header
         * inflated before any of them is called.
         */
        TextView getCompletionRateTv();

        TextView getReceiptTv();

        TextView getUnansweredTv();

        TextView getCompanyTv();

        RecyclerView getTaskDataRv();

        PieChart getChart();

        TextView getMonthTv();

        TextView getFilterTv();
    }


    /**
     * Reloads the header report and the list from the view's current inputs; unlike the first load
     * it does not fetch the filter options again.
     */
    interface Presenter extends BasePresenter {

        void getReport();

    }


}
