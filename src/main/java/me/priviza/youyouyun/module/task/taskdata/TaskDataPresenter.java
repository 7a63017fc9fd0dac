/*
 * Fetches the batch summary report for the logged-in user's company and sends it to the view.
 * subscribe asks for the default query, an empty batch name sorted by "+id", while loadReportList
 * sends whatever name and sort the activity chooses. On success the view first stores the name and
 * sort used and then shows the list, so the filter state changes only when a request returns data.
 */
package me.priviza.youyouyun.module.task.taskdata;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.TaskDataListModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 任务数据
 */
public class TaskDataPresenter implements TaskDataContract.Presenter {

    private TaskDataContract.View mView;

    public TaskDataPresenter(TaskDataContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // These defaults match the fragment's initial fields, so a refresh resets the view's
        // stored filter once it returns.
        loadReportList("", "+id");
    }

    @Override
    public void loadReportList(final String batchName, final String tar) {
        // Needs a logged-in user, because getUserModel().getUser() is dereferenced to get the company
        // id.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class).reportList(new TaskParams.DataList(batchName, tar, SKApplication.getUserModel().getUser().getCompanyId())), new RxSubscriber<TaskDataListModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(TaskDataListModel taskDataListModel) {
                // The callback stores the name and sort this call was made with, not whatever the
                // view holds when the response arrives.
                mView.setBatchName(batchName);
                mView.setTar(tar);
                mView.showList(taskDataListModel.getResult());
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
