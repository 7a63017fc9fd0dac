/*
 * Defines the task data view and presenter. The view keeps the batch name and sort key from the
 * last successful load, so the activity's filter menu can change one while keeping the other. The
 * view's loadReportList forwards to the presenter's method of the same name.
 */
package me.priviza.youyouyun.module.task.taskdata;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskDataListModel;

/**
 * 任务数据
 */
public interface TaskDataContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        RecyclerView getDataRv();

        void showList(List<TaskDataListModel.ResultBean> list);

        String getTar();

        void setTar(String tar);

        String getBatchName();

        void setBatchName(String batchName);

        void loadReportList(String batchName, String tar);
    }

    interface Presenter extends BasePresenter {
        void loadReportList(String batchName, String tar);
    }
}
