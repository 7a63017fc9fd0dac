/*
 * Loads the task list for one batch and relays it to the view. The constructor registers itself
 * with the view. Each subscribe sends a new request through RxManager, and the subscriber turns
 * the view's refresh indicator on and off and hands the result list to showList.
 */
package me.priviza.youyouyun.module.task.taskbatchdata;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 任务数据批次
 */
public class TaskBatchDataPresenter implements TaskBatchDataContract.Presenter {

    private TaskBatchDataContract.View mView;


    public TaskBatchDataPresenter(TaskBatchDataContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Every call fetches again with the view's current batch id; nothing here caches earlier
        // results.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class).batchDataList(new TaskParams.List(mView.getBatchId(), -1, -1, -1, 32767)), new RxSubscriber<TaskListModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(TaskListModel taskMineModel) {
                // If getResult returns null or an empty list, showList shows the empty view
                // instead of rows.
                mView.showList(taskMineModel.getResult());
            }

            @Override
            protected void _onError() {

            }
        });
    }

    @Override
    public void unSubscribe() {

    }
}
