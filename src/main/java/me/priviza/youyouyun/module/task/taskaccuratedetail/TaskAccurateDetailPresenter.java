/*
 * Loads and changes one task's data through the Task API and pushes the results into the view. The
 * constructor registers itself with the view, so it must run before the fragment's init, which
 * calls subscribe. subscribe fetches detail and progress together; getProgress fetches progress
 * alone; removeProgress deletes an entry and then refetches progress; finish marks the task done.
 * The view's mission id is read at call time for every request. Every subscriber forwards its
 * showLoading and hideLoading hooks to the view.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import me.priviza.youyouyun.api.task.Task;
import me.priviza.youyouyun.api.task.TaskParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.TaskDetailModel;
import me.priviza.youyouyun.model.TaskProgressModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class TaskAccurateDetailPresenter implements TaskAccurateDetailContract.Presenter {
    private TaskAccurateDetailContract.View mView;

    public TaskAccurateDetailPresenter(TaskAccurateDetailContract.View view) {
        mView = view;
        // Gives the view its presenter at construction, so creating this object is enough to wire
        // the pair together.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // merge runs both requests at once and emits each response as it arrives, so detail and
        // progress may reach the view in either order. _onNext sorts them by type.
        Observable.merge(
                NetManager.create(Task.class).myDetail(new TaskParams.MissionId(mView.getMissionId())),
                NetManager.create(Task.class).taskProgress(new TaskParams.Progress(mView.getMissionId(), null)))
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<Object>(true, false) {
                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    // Errors from the combined load produce no message here.
                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _onNext(Object next) {
                        if (next instanceof TaskDetailModel) {
                            TaskDetailModel model = (TaskDetailModel) next;
                            mView.showDetail(model.getResult());
                        } else if (next instanceof TaskProgressModel) {
                            TaskProgressModel progressModel = (TaskProgressModel) next;
                            mView.showProgress(progressModel.getResult());
                        }
                    }
                });

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getProgress() {
        // Refetches only the progress list, without the detail.
        RxManager.getInstance()
                .doSubscribe(mView, NetManager.create(Task.class).taskProgress(new TaskParams.Progress(mView.getMissionId(), null)), new RxSubscriber<TaskProgressModel>(true, false) {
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
                    protected void _onNext(TaskProgressModel taskProgressModel) {
                        mView.showProgress(taskProgressModel.getResult());
                    }
                });
    }

    @Override
    public void removeProgress(int progressId) {
        // flatMap ignores the removal response and fetches the progress list once the removal
        // emits. The view then gets the refreshed list in one step, with a single loading cycle.
        // For example, deleting one of three entries shows the two that remain.
        NetManager.create(Task.class).removeProgress(new TaskParams.RemoveProgress(progressId))
                .flatMap(new Function<CommonModel, ObservableSource<TaskProgressModel>>() {
                    @Override
                    public ObservableSource<TaskProgressModel> apply(CommonModel commonModel) throws Exception {
                        return NetManager.create(Task.class).taskProgress(new TaskParams.Progress(mView.getMissionId(), null));
                    }
                })
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<TaskProgressModel>(true, false) {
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
                        // Shows the error message held by the subscriber; this covers a failure in
                        // either the removal or the follow-up fetch.
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(TaskProgressModel taskProgressModel) {
                        mView.showProgress(taskProgressModel.getResult());
                    }
                });
    }

    @Override
    public void finish() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Task.class).finish(new TaskParams.MissionId(mView.getMissionId()))
                , new RxSubscriber<CommonModel>(true, false) {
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
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        // Only status 0 counts as success and triggers finishSuccess; any other
                        // status ends silently.
                        if (commonModel.getStatus() == 0) {
                            mView.finishSuccess();
                        }
                    }
                });
    }
}
