/*
 * Loads the score dashboard. It reads the date range and company from the view, sends several
 * Integral requests at once and routes each response to the matching view method by its runtime
 * type. subscribe does the first load, including the company list. getData reloads only the three
 * sections that depend on the range, so the view should call subscribe once and getData when the
 * range or company changes. The presenter keeps only the view reference, and each load builds its
 * own request parameters and subscriber.
 */
package me.priviza.youyouyun.module.score.scoredata;

import io.reactivex.Observable;

import me.priviza.youyouyun.api.integral.Integral;
import me.priviza.youyouyun.api.integral.IntegralParams;
import me.priviza.youyouyun.model.IntegralCompanyModel;
import me.priviza.youyouyun.model.IntegralOverviewModel;
import me.priviza.youyouyun.model.IntegralSalesModel;
import me.priviza.youyouyun.model.IntegralTypeModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class ScoreDataPresenter implements ScoreDataContract.Presenter {

    private ScoreDataContract.View mView;

    /**
     * Registers itself with the view through setPresenter, so constructing the presenter is enough
     * to wire the two together.
     */
    public ScoreDataPresenter(ScoreDataContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The same Score parameters feed the overview, type and sales requests, while the company
        // request takes fresh default IntegralParams, so it is not narrowed by the chosen dates or
        // company.
        IntegralParams.Score score = new IntegralParams.Score(mView.startDay(), mView.endDay(), mView.companyId());
        // merge subscribes to all four requests together and emits each response as it arrives, so
        // the sections may fill in any order; if one request fails, the merged stream ends with
        // that error and any responses not yet delivered are dropped.
        Observable.merge(
                NetManager.create(Integral.class).companys(new IntegralParams()),
                NetManager.create(Integral.class).overview(score),
                NetManager.create(Integral.class).typeInfo(score),
                NetManager.create(Integral.class).salesInfo(score)
        )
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

                    @Override
                    protected void _onError() {
                        // message is declared neither here nor in the presenter, so it comes from
                        // the RxSubscriber base; it is shown to the user as a toast.
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(Object object) {

                        // After the merge, responses are typed only as Object, so this instanceof
                        // chain picks the view method; an object of any other type is ignored.
                        if (object instanceof IntegralCompanyModel) {
                            IntegralCompanyModel model = (IntegralCompanyModel) object;
                            mView.showCompany(model.getResult());
                        } else if (object instanceof IntegralOverviewModel) {
                            IntegralOverviewModel model = (IntegralOverviewModel) object;
                            mView.showOverview(model.getResult());
                        } else if (object instanceof IntegralTypeModel) {
                            IntegralTypeModel model = (IntegralTypeModel) object;
                            mView.showTypeInfo(model.getResult());
                        } else if (object instanceof IntegralSalesModel) {
                            IntegralSalesModel model = (IntegralSalesModel) object;
                            mView.showSalesInfo(model.getResult());
                        }
                    }
                });
    }

    @Override
    public void getData() {
        // Rebuilt on every call, so the view's current start day, end day and company id are read
        // at that moment.
        IntegralParams.Score score = new IntegralParams.Score(mView.startDay(), mView.endDay(), mView.companyId());
        // Same pipeline as subscribe but without the company list request, so a reload keeps the
        // company choices already shown.
        Observable.merge(
                NetManager.create(Integral.class).overview(score),
                NetManager.create(Integral.class).typeInfo(score),
                NetManager.create(Integral.class).salesInfo(score))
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

                    @Override
                    protected void _onError() {
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(Object object) {

                        if (object instanceof IntegralCompanyModel) {
                            IntegralCompanyModel model = (IntegralCompanyModel) object;
                            mView.showCompany(model.getResult());
                        } else if (object instanceof IntegralOverviewModel) {
                            IntegralOverviewModel model = (IntegralOverviewModel) object;
                            mView.showOverview(model.getResult());
                        } else if (object instanceof IntegralTypeModel) {
                            IntegralTypeModel model = (IntegralTypeModel) object;
                            mView.showTypeInfo(model.getResult());
                        } else if (object instanceof IntegralSalesModel) {
                            IntegralSalesModel model = (IntegralSalesModel) object;
                            mView.showSalesInfo(model.getResult());
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {
    }
}
