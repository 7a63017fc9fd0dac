/*
 * Defines the calls between the progress screen and its presenter. The view exposes the mission
 * arguments and shows loading, entries and the finished state, while the presenter loads the data
 * and finishes the mission.
 */
package me.priviza.youyouyun.module.task.taskprogress;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskProgressModel;

public interface TaskProgressContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        String getSaveId();

        String getMissionMasterId();

        int getStatus();

        int getRequireMissions();

        void showProgress(List<TaskProgressModel.ResultBean> mData);

        void finishSuccess();

        void toTaskDetail();
    }

    interface Presenter extends BasePresenter {
        void finish();
    }
}
