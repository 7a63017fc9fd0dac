/*
 * Loads two things for the view at once: the user's task list for a batch and status, and the list
 * of task statuses. Both requests are merged into one stream, so their results reach the one
 * subscriber in whichever order they finish. Each emission is sorted by its runtime type,
 * filtered, and handed to the matching view method. Loading state is routed back to the view, and
 * the stream is bound to the view's lifecycle.
 */
package me.priviza.youyouyun.module.task.taskminedata;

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

public class TaskMineDataPresenter implements TaskMineDataContract.Presenter {

    private TaskMineDataContract.View mView;

    /**
     * Registers itself with the view through setPresenter, so building this object is all the view
     * needs to be wired up.
     */
    public TaskMineDataPresenter(TaskMineDataContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Observable.merge subscribes to both requests together rather than one after the other,
        // so neither waits for the other to finish.
        Observable.merge(NetManager.create(Task.class)
                        .taskDataList(new TaskParams.MineData(mView.getBatchId(), mView.getStatus())),
                NetManager.create(Task.class)
                        .taskMineStatus(new TaskParams.Status()))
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
            protected void _onError() {

            }

            @Override
            protected void _onNext(Object object) {
                if (object instanceof TaskStatusModel) {
                    TaskStatusModel model = (TaskStatusModel) object;
                    // A new list is always built, so an empty result still reaches showMineStatus
                    // as an empty list.
                    List<TaskStatusModel.ResultBean> results = new ArrayList<>();
                    if (model.getResult().size() > 0) {
                        for (TaskStatusModel.ResultBean resultBean : model.getResult()) {
                            // Drops every status whose name equals this literal; for example,
                            // three statuses with one match leave two for the view.
                            if (!TextUtils.equals("已派发", resultBean.getName())) {
                                results.add(resultBean);
                            }
                        }
                    }
                    mView.showMineStatus(results);
                } else if (object instanceof TaskListModel) {
                    TaskListModel model = (TaskListModel) object;
                    List<TaskListModel.ResultBean> resultBeans = new ArrayList<>();
                    if (model.getResult().size() > 0) {
                        for (TaskListModel.ResultBean resultBean: model.getResult()) {
                            // Entries whose status code is 2 are left out; the others keep their
                            // server order.
                            if (resultBean.getStatus() != 2) {
                                resultBeans.add(resultBean);
                            }
                        }
                    }
                    mView.showList(resultBeans);
                }
            }
        });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getMineList(int page) {
        // Fetches the same batch and status list as subscribe but passes the result to the view
        // unfiltered, and does not use the page argument.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class).taskDataList(new
                TaskParams.MineData(mView.getBatchId(), mView.getStatus())), new RxSubscriber<TaskListModel>(true,
                false) {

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

            }

            @Override
            protected void _onNext(TaskListModel bean) {
                mView.showList(bean.getResult());
            }
        });
    }
}
