/*
 * Contract for the joined-missions screen. The presenter loads the list for a status filter. The
 * view supplies that filter, stores the status options, shows the list and toggles loading.
 */
package me.priviza.youyouyun.module.task.taskjoin;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.model.TaskStatusModel;

public interface TaskJoinContract {
    interface Presenter extends BasePresenter {

        void getMineList(int status);
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        int getStatus();

        void showMineStatus(List<TaskStatusModel.ResultBean> status);

        void showList(List<TaskListModel.ResultBean> result);
    }
}
