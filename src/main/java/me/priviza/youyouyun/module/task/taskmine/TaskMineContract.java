/*
 * Pairs the view and presenter of the task batch list: the presenter loads data and pushes it back
 * through showList and showMineStatus, while the view reports the status filter it currently
 * holds.
 */
package me.priviza.youyouyun.module.task.taskmine;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskStatusModel;

public interface TaskMineContract {
    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        int getStatus();

        //展现任务状态列表
        void showMineStatus(List<TaskStatusModel.ResultBean> status);

        //展现任务列表
        void showList(List<TaskBatchModel.ResultBean> list);

    }

    interface Presenter extends BasePresenter {
        //根据状态拿到任务列表
        void getMineList(int status);
    }
}
