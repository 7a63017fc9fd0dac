/*
 * Loads the task batch list and pushes it to the view. The constructor registers the presenter
 * with its view, so creating it is all the wiring needed. Each subscribe call makes one request
 * and routes the loading state and the result back through the view.
 */
package me.priviza.youyouyun.module.task.taskmine;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class TaskMinePresenter implements TaskMineContract.Presenter {
    private TaskMineContract.View mView;

    public TaskMinePresenter(TaskMineContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The request carries a fresh TaskParams, and the stream goes through RxSchedulersHelper's
        // io_main and bindToLifecycle transformers, the second tied to the view.
        NetManager.create(Task.class)
                .taskMineList(new TaskParams())
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<Object>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The subscriber is typed Object, so only a TaskBatchModel result reaches
                        // showList and anything else is dropped.
                        if (o instanceof TaskBatchModel) {
                            TaskBatchModel model = (TaskBatchModel) o;
                            mView.showList(model.getResult());
                        }
                    }

                    @Override
                    protected void _onError() {

                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getMineList(int status) {

    }
}
