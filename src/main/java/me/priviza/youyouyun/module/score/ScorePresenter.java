/*
 * Loads the score screen's data for a ScoreContract.View. subscribe fetches the integral total and
 * the log for the view's current date range together, while getRecord fetches only the log for a
 * given range. subscribe composes its requests with io_main and binds them to the view's
 * lifecycle; getRecord hands its request and the view to RxManager. Both drive the view's loading
 * indicator and push results into showScore or showRecord.
 */
package me.priviza.youyouyun.module.score;

import io.reactivex.Observable;

import me.priviza.youyouyun.api.integral.Integral;
import me.priviza.youyouyun.api.integral.IntegralParams;
import me.priviza.youyouyun.model.IntegralModel;
import me.priviza.youyouyun.model.IntegralRecordModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class ScorePresenter implements ScoreContract.Presenter {

    private ScoreContract.View mView;

    /**
     * Registers itself with the view, so creating the presenter is enough to wire both sides.
     */
    public ScorePresenter(ScoreContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

        // merge subscribes to both calls and emits each response as it arrives, in either order.
        // The stream is therefore typed as Object and sorted in _onNext.
        Observable.merge(NetManager.create(Integral.class).getScore(new IntegralParams()),
                NetManager.create(Integral.class).getRecord(new IntegralParams.Date(mView.getStartDay(),
                        mView.getEndDay())))
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<Object>(true,false) {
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
                        // IntegralModel carries the total and IntegralRecordModel the log; any
                        // other type is ignored.
                        if (o instanceof IntegralModel) {
                            IntegralModel integralModel = (IntegralModel) o;
                            mView.showScore(integralModel.getResult());
                        } else if (o instanceof IntegralRecordModel) {
                            IntegralRecordModel model = (IntegralRecordModel) o;
                            mView.showRecord(model.getResult());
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
    public void getRecord(String startDay, String endDay) {

        // Unlike subscribe, only the record request runs here, so the header total is left
        // untouched.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Integral.class)
                .getRecord(new IntegralParams.Date(startDay, endDay)), new RxSubscriber<IntegralRecordModel>
                (true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(IntegralRecordModel model) {
                mView.showRecord(model.getResult());
            }

            @Override
            protected void _onError() {

            }
        });
    }
}
