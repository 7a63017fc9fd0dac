/*
 * Pairs the view and presenter of one batch's task list. Besides the loading, status filter and
 * list callbacks, the view also exposes the batch id the list belongs to.
 */
package me.priviza.youyouyun.module.task.taskminedata;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.model.TaskStatusModel;

public interface TaskMineDataContract {
    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        int getStatus();

        //展现任务状态列表
        void showMineStatus(List<TaskStatusModel.ResultBean> status);

        String getBatchId();

        //展现任务列表
        void showList(List<TaskListModel.ResultBean> list);

    }

    interface Presenter extends BasePresenter {
        //根据状态拿到任务列表
        void getMineList(int status);
    }
}
