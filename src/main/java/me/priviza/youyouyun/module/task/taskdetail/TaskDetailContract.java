/*
 * Pairs the task detail presenter and view. The presenter adds accept to the BasePresenter calls.
 * The view exposes the mission id and its widgets, renders a TaskDetailModel.ResultBean, reacts to
 * a successful accept and shows or hides a loading state.
 */
package me.priviza.youyouyun.module.task.taskdetail;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskDetailModel;

public interface TaskDetailContract {
    interface Presenter extends BasePresenter {
        void accept();
    }

    interface View extends BaseView<Presenter> {
        String getMissionId();

        TextView getTypeTv();

        TextView getProductTv();

        TextView getInformationTv();

        RecyclerView getInformationRv();

        RecyclerView getContactInformationRv();

        RecyclerView getProductRv();

        void showDetail(TaskDetailModel.ResultBean result);

        void acceptSuccess();

        void showLoading();

        void hideLoading();
    }
}
