/*
 * Loads data for the task data view over the network. subscribe merges three requests (filter
 * options, header report, task list) and getReport merges two (report and list); each picks its
 * endpoints by the view's admin flag and reads batch id, company id and date range from the view
 * at call time. Results of the merged requests are dispatched by model type to showFilter,
 * showData or showList. The constructor registers the presenter with its view, which then triggers
 * every load.
 */
package me.priviza.youyouyun.module.task.taskdatadetail;

import io.reactivex.Observable;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskDataModel;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class TaskDataDetailPresenter implements TaskDataDetailContract.Presenter {

    private TaskDataDetailContract.View mView;

    /**
     * Calling setPresenter here is what links the pair; without it the fragment's null checks skip
     * every load.
     */
    public TaskDataDetailPresenter(TaskDataDetailContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }


    @Override
    public void subscribe() {
        Observable batchObservable;
        Observable reportObservable;
        Observable listObservable;
        // Admin filters are the companies of the batch and report and list are narrowed by batch
        // and company; otherwise filters come from batchFilter with empty params, the report uses
        // batch and date range, and the list uses the batch id only.
        if (mView.isAdmin()) {
            batchObservable = NetManager.create(Task.class).getCompanys(new TaskParams.BatchId(mView.batchId()));
            reportObservable = NetManager.create(Task.class).report(new TaskParams.CompanyReport(mView.batchId(), mView.getCompanyId()));
            listObservable = NetManager.create(Task.class).taskDataList(new TaskParams.CompanyReport(mView.batchId(), mView.getCompanyId()));
        } else {
            batchObservable = NetManager.create(Task.class).batchFilter(new TaskParams());
            reportObservable = NetManager.create(Task.class).myReport(new TaskParams.MyBatchId(mView.batchId(), mView.startDay(), mView.endDay()));
            listObservable = NetManager.create(Task.class).taskDataList(new TaskParams.BatchId(mView.batchId()));
        }
        // merge subscribes to all three requests at once and emits each result as it arrives, so
        // the view may receive them in any order.
        Observable.merge(batchObservable, reportObservable, listObservable).compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView)).subscribe(new RxSubscriber<Object>(true,false) {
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
                // Only this first load shows a toast on failure, using the message kept by
                // RxSubscriber.
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(Object o) {
                // Dispatch relies on the response type, so each endpoint must return one of these
                // three models for its result to reach the view.
                if (o instanceof TaskBatchModel) {
                    TaskBatchModel model = (TaskBatchModel) o;
                    mView.showFilter(model.getResult());
                } else if (o instanceof TaskDataModel) {
                    TaskDataModel model = (TaskDataModel) o;
                    mView.showData(model.getResult());
                } else if (o instanceof TaskListModel) {
                    TaskListModel model = (TaskListModel) o;
                    mView.showList(model.getResult());
                }
            }
        });
    }

    /**
     * Rebuilds both requests from the view's current values, so a new month, company or batch
     * chosen in the fragment is applied here.
     */
    @Override
    public void getReport() {
        Observable reportObservable;
        Observable listObservable;
        if (mView.isAdmin()) {
            reportObservable = NetManager.create(Task.class).report(new TaskParams.
                    CompanyReport(mView.batchId(), mView.getCompanyId()));
            listObservable = NetManager.create(Task.class).taskDataList(new TaskParams.
                    CompanyReport(mView.batchId(), mView.getCompanyId()));
        } else {
            reportObservable = NetManager.create(Task.class).myReport(new TaskParams.
                    MyBatchId(mView.batchId(), mView.startDay(), mView.endDay()));
            listObservable = NetManager.create(Task.class).taskDataList(new TaskParams.BatchId(mView.batchId()));
        }
        Observable.merge(reportObservable, listObservable).compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView)).subscribe(new RxSubscriber<Object>(true,false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(Object o) {
                if (o instanceof TaskDataModel) {
                    TaskDataModel model = (TaskDataModel) o;
                    mView.showData(model.getResult());
                } else if (o instanceof TaskListModel) {
                    TaskListModel model = (TaskListModel) o;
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
}
