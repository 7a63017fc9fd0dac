/*
 * Pairs the batch data view and presenter. The presenter reads the batch id from the view and
 * sends the loading state and the fetched task list back to it.
 */
package me.priviza.youyouyun.module.task.taskbatchdata;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskListModel;

/**
 * 任务数据批次
 */
public interface TaskBatchDataContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        int getBatchId();

        RecyclerView getRv();

        void showList(List<TaskListModel.ResultBean> list);
    }

    interface Presenter extends BasePresenter {

    }
}
