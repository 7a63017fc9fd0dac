/*
 * Loads the data for the joined-missions screen. subscribe merges two requests into one stream of
 * Object: the joined list for the view's current status filter, and the status options. Each
 * emission is sorted by type, with status options filtered and passed to showMineStatus and list
 * results passed to showList. getMineList repeats only the list request for a given status. Each
 * request shows the view's loading state and toasts the error message on failure.
 */
package me.priviza.youyouyun.module.task.taskjoin;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.model.TaskStatusModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class TaskJoinPresenter implements TaskJoinContract.Presenter {
    private TaskJoinContract.View mView;

    public TaskJoinPresenter(TaskJoinContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Observable.merge emits each response as it arrives, so either showMineStatus or showList
        // may run first. The list request uses the same -1 and Short.MAX_VALUE arguments as
        // getMineList.
        Observable.merge(NetManager.create(Task.class).getJoins(new TaskParams.MineList(mView.getStatus()
                        , -1, Short.MAX_VALUE)),
                NetManager.create(Task.class).taskMineStatus(new TaskParams.Status()))
                .compose(RxSchedulersHelper.<Object>io_main())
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
                    protected void _onError() {
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(Object object) {
                        // Emissions are told apart with instanceof, and any other type is ignored.
                        if (object instanceof TaskStatusModel) {
                            TaskStatusModel taskStatusModel = (TaskStatusModel) object;
                            // A new list is always passed on, even when empty, so the fragment's
                            // showDialog then opens with no rows instead of staying closed.
                            List<TaskStatusModel.ResultBean> statusResultBeen = new ArrayList<>();
                            if (taskStatusModel.getResult().size() > 0) {
                                for (TaskStatusModel.ResultBean statusBean : taskStatusModel.getResult()) {
                                    // Options whose name equals the label "已派发" are dropped; for
                                    // example, three options with that label in the middle become
                                    // two.
                                    if (!TextUtils.equals("已派发", statusBean.getName())) {
                                        statusResultBeen.add(statusBean);
                                    }
                                }
                            }
                            mView.showMineStatus(statusResultBeen);
                        } else if (object instanceof TaskListModel) {
                            TaskListModel mJoinListModel = (TaskListModel) object;
                            mView.showList(mJoinListModel.getResult());
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Sends the same list request as subscribe but with the status passed in, and does not refresh
     * the status options.
     */
    @Override
    public void getMineList(int status) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class)
                .getJoins(new TaskParams.MineList(status, -1, Short.MAX_VALUE)), new RxSubscriber<TaskListModel>
                (true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(TaskListModel listModel) {
                mView.showList(listModel.getResult());
            }
        });
    }
}
