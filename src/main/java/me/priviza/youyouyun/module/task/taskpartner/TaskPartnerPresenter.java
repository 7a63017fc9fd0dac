/*
 * Loads the partners who can take a mission or a batch and sends the distribution request for the
 * chosen one. Each call decides between the mission path and the batch path by whether the view
 * has a non-empty mission id. Requests go through RxManager with the view, and loading, errors and
 * success are reported back to it.
 */
package me.priviza.youyouyun.module.task.taskpartner;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.List;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.Response;
import me.priviza.youyouyun.model.TaskPartnerModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class TaskPartnerPresenter implements TaskPartnerContract.Presenter {

    private TaskPartnerContract.View mView;

    public TaskPartnerPresenter(TaskPartnerContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        Observable<TaskPartnerModel> observable;
        // TextUtils.isEmpty treats both null and "" as empty, so a launch with only a batch id
        // falls to the else branch.
        if (!TextUtils.isEmpty(mView.getMissionId())) {
            observable = NetManager.create(Task.class)
                    .getPartners(new TaskParams.MissionId(mView.getMissionId()));
        } else {
            observable = NetManager.create(Task.class)
                    .getPartners(new TaskParams.BatchId(mView.getBatchId()));
        }

        RxManager.getInstance()
                .doSubscribe(mView, observable, new RxSubscriber<TaskPartnerModel>(true, false) {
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

                    }

                    @Override
                    protected void _onNext(TaskPartnerModel bean) {
                        // Passes the server's partner list to the view unchanged.
                        mView.showResult(bean.getResult());
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void distribute(List<String> ids) {
        Observable<Response<String>> observable;
        if (!TextUtils.isEmpty(mView.getMissionId())) {
            // The mission path sends the whole ids list with the mission id.
            observable = NetManager.create(Task.class)
                    .distribute(new TaskParams.Distribute(mView.getMissionId(), ids));
        } else {
            observable = NetManager.create(Task.class)
                    .distribute(new TaskParams.Distribute2(ids.get(0), mView.getMissionIds()));
        }

        RxManager.getInstance().doSubscribe(mView, observable, new RxSubscriber<Response<String>>(true, false) {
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
                // Shows the message held by the RxSubscriber as a toast; the loading path has no
                // such handling.
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(Response<String> response) {
                // Any value that reaches onNext counts as success; the response body is not read.
                mView.distributeSuccess();
            }
        });
    }
}
