/*
 * Connects the progress view to the task API. subscribe fetches the progress entries for the
 * view's mission id and hands them to showProgress. finish posts the mission id to the finish
 * endpoint and calls finishSuccess when the reply's status is 0. Both requests go through
 * RxManager with the view, and loading state is routed to the view's refresh spinner.
 */
package me.priviza.youyouyun.module.task.taskprogress;

import android.view.View;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.TaskProgressModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

public class TaskProgressPresenter implements TaskProgressContract.Presenter, CommonToolBar.OnMenuListener {
    private TaskProgressContract.View mView;

    public TaskProgressPresenter(TaskProgressContract.View view) {
        mView = view;
        // Until this line runs, the fragment's null checks skip every presenter call, so
        // registering here is what enables loading and finishing.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(
                mView, NetManager.create(Task.class).taskProgress(
                        new TaskParams.Progress(mView.getSaveId(), null)),
                new RxSubscriber<TaskProgressModel>(true, false) {
                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onError() {
                        // Shows the subscriber's message field as a toast.
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(TaskProgressModel progressModel) {
                        // Each successful load replaces the adapter's whole data set.
                        mView.showProgress(progressModel.getResult());
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onMenuClick(View v) {
        mView.toTaskDetail();
    }

    @Override
    public void finish() {
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Task.class).finish(new TaskParams.MissionId(mView.getSaveId())),
                new RxSubscriber<CommonModel>(true, false) {
                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    // Failures here show nothing, so the screen stays unfinished and submit stays
                    // visible.
                    @Override
                    protected void _onError() {
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        // Any other status leaves the screen unchanged.
                        if (commonModel.getStatus() == 0) {
                            mView.finishSuccess();
                        }
                    }
                }
        );
    }
}
