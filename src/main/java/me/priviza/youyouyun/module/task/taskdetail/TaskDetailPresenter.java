/*
 * Drives the task detail screen with two network calls keyed by the view's mission id. subscribe
 * fetches the detail and hands its result to showDetail. accept posts the acceptance and calls
 * acceptSuccess only when the response status is 0. Both toggle the view's loading state around
 * the request through RxManager.
 */
package me.priviza.youyouyun.module.task.taskdetail;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.TaskDetailModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class TaskDetailPresenter implements TaskDetailContract.Presenter {
    private TaskDetailContract.View mView;

    /**
     * Registers itself as the view's presenter, so the view must already exist when this runs.
     */
    public TaskDetailPresenter(TaskDetailContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class)
                .taskDetail(new TaskParams.MasterId(mView.getMissionId())), new RxSubscriber<TaskDetailModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(TaskDetailModel taskDetailModel) {
                mView.showDetail(taskDetailModel.getResult());
            }

            // A failed detail load shows no message here.
            @Override
            protected void _onError() {

            }
        });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void accept() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class)
                .accept(new TaskParams.MasterId(mView.getMissionId())), new RxSubscriber<CommonModel>(true, false) {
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
                // Shows the error text held in the RxSubscriber's message field.
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(CommonModel model) {
                // A non-zero status does nothing here: there is no toast and the screen stays
                // open.
                if (model.getStatus() == 0) {
                    mView.acceptSuccess();
                }
            }
        });
    }
}
