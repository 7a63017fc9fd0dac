/*
 * Defines the contract between the task detail screen and its presenter. The View exposes its
 * widgets and the request inputs (missionId, masterId, status, isDistribute) and receives results
 * through showDetail, showProgress and finishSuccess. The Presenter handles progress loading,
 * removal of a progress entry by position, and finishing the task.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskDetailModel;
import me.priviza.youyouyun.model.TaskProgressModel;

public interface TaskAccurateDetailContract {
    interface View extends BaseView<Presenter> {
        TextView getStatusTv();

        TextView getStatusDesTv();

        TextView getBatchTv();

        TextView getProductTv();

        TextView getInformationTv();

        TextView getTypeTv();

        RecyclerView getRelationProductRv();

        RecyclerView getMissionProgressRv();

        RecyclerView getContactInformationRv();

        RecyclerView getCustomerInformationRv();

        void showLoading();

        void hideLoading();

        String getMissionId();

        String getMasterId();

        int getStatus();

        boolean isDistribute();

        void showDetail(TaskDetailModel.ResultBean resultBean);

        void showProgress(List<TaskProgressModel.ResultBean> resultBeanList);

        void finishSuccess();
    }


    interface Presenter extends BasePresenter {
        void getProgress();

        void removeProgress(int position);

        void finish();
    }
}
