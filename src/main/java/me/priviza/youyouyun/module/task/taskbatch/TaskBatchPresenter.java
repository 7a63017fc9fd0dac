/*
 * Loads data for the batch task screen and pushes the results into the view. subscribe runs
 * getAccurate, which merges the filtered batch list request with the catalog request and routes
 * each response by its type. getBatch reloads only the batch list for a chosen catalog. Both paths
 * toggle the view's loading indicator through RxSubscriber callbacks.
 */
package me.priviza.youyouyun.module.task.taskbatch;

import io.reactivex.Observable;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskCatalogModel;
import me.priviza.youyouyun.model.TaskStatusModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class TaskBatchPresenter implements TaskBatchContract.Presenter {
    private TaskBatchContract.View mView;

    /**
     * The presenter registers itself with the view here, so the view holds it as soon as it is
     * constructed.
     */
    public TaskBatchPresenter(TaskBatchContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        getAccurate();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getAccurate() {
        // Merging both requests into one Object stream lets a single subscriber and loading
        // indicator cover them. Responses may arrive in either order. The list request uses the
        // view's current catalogId, so a refresh keeps the active filter.
        Observable.merge(NetManager.create(Task.class).batchList(new TaskParams.List(mView.getCatalogId(), -1, -1, 32767)),
                NetManager.create(Task.class).taskCatalog(new TaskParams.Catalog()))
                .compose(RxSchedulersHelper.<Object>io_main())
                .compose(RxSchedulersHelper.<Object>bindToLifecycle(mView))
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
                        // Each response goes to the view method for its type, and objects matching
                        // no branch are ignored.
                        if (o instanceof TaskCatalogModel) {
                            TaskCatalogModel model = (TaskCatalogModel) o;
                            mView.showBatch(model.getResult());
                        } else if (o instanceof TaskStatusModel) {
                            TaskStatusModel model = (TaskStatusModel) o;
                            mView.showType(model.getResult());
                        } else if (o instanceof TaskBatchModel) {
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
    public void getBatch(int catalogId) {
        // Sends the same list request as getAccurate but with the given catalog id, and replaces
        // the view's list with the result. RxManager handles the subscription, with the view
        // passed in.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class).batchList(new TaskParams.List(catalogId, -1, -1, 32767)),
                new RxSubscriber<TaskBatchModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onNext(TaskBatchModel model) {
                        mView.showList(model.getResult());
                    }

                    @Override
                    protected void _onError() {

                    }
                });
    }

}
