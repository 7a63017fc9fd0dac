/*
 * Loads report data for whatever company id and date range the view holds when a call is made. The
 * constructor registers the presenter with the view, and subscribe runs getCompany. getCompany
 * fires the company-list and preview requests together and routes each reply to the view by its
 * type. getDataOnly, used for a company without subsidiaries, fetches only the preview and empties
 * the list. parsePreview turns the preview figures into nine strings in a fixed order for the
 * grid.
 */
package me.priviza.youyouyun.module.admin.adminreport;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.report.Report;
import me.priviza.youyouyun.api.statistics.Statistics;
import me.priviza.youyouyun.model.CompanyModel;
import me.priviza.youyouyun.model.PreviewModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class AdminReportPresenter implements AdminReportContract.Presenter {

    private AdminReportContract.View mView;

    public AdminReportPresenter(AdminReportContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        getCompany();
    }

    @Override
    public void getCompany() {
        // Read at call time, so the view must store a new id or range before starting a load.
        String companyId = mView.getCompanyId();
        String between = mView.getBetween();
        Observable<CompanyModel> companyModelObservable = NetManager.create(Report.class)
                .getCompany(companyId, between);
        Observable<PreviewModel> previewModelObservable = NetManager.create(Statistics.class)
                .getCompanyPreView(companyId, between);
        // Merge passes on both replies in whatever order they arrive, hence the type checks in
        // _onNext; in RxJava an error from either request ends the merged stream.
        Observable.merge(companyModelObservable, previewModelObservable)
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
                    protected void _onError() {
                        // Hiding the spinner on error also reveals the fragment's content, even if
                        // nothing loaded.
                        mView.hideLoading();
                    }

                    @Override
                    protected void _onNext(Object o) {
                        if (o instanceof CompanyModel) {
                            CompanyModel companyModel = (CompanyModel) o;
                            if (companyModel != null) {
                                List<CompanyModel.ResultBean.CompanysBean> companys = companyModel
                                        .getResult().getCompanys();
                                mView.showCompanyView(companys);
                            }
                        } else if (o instanceof PreviewModel) {
                            PreviewModel previewModel = (PreviewModel) o;
                            parsePreview(previewModel);
                        }
                    }
                });
    }

    /**
     * 只请求query没有company的时候
     */
    @Override
    public void getDataOnly() {
        String companyId = mView.getCompanyId();
        String between = mView.getBetween();
        Observable<PreviewModel> previewModelObservable = NetManager.create(Statistics.class)
                .getCompanyPreView(companyId, between);
        RxManager.getInstance().doSubscribe(mView, previewModelObservable, new RxSubscriber<PreviewModel>(true, false) {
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
                mView.hideLoading();
            }

            @Override
            protected void _onNext(PreviewModel previewModel) {
                // An empty list clears old rows and hides the sub-company heading, since this
                // company has none.
                mView.showCompanyView(new ArrayList<CompanyModel.ResultBean.CompanysBean>());
                parsePreview(previewModel);
            }
        });
    }

    private void parsePreview(PreviewModel previewModel) {
        if (previewModel != null) {
            // If the model or its datas is null, the view is not updated and the grid keeps its
            // old values.
            PreviewModel.ResultBean.DatasBean datas = previewModel.getResult().getDatas();
            if (datas != null) {
                List<String> mPreviewList = new ArrayList<>();
                // The order of these nine values is the cell order in the grid: sum price, orders,
                // orders waiting to be paid, UVs, PVs, products, commissions, salers, partners.
                mPreviewList.add(String.valueOf(datas.getOrderSumPrice()));
                mPreviewList.add(String.valueOf(datas.getOrders()));
                mPreviewList.add(String.valueOf(datas.getWaitPayOrders()));
                mPreviewList.add(String.valueOf(datas.getUvs()));
                mPreviewList.add(String.valueOf(datas.getPvs()));
                mPreviewList.add(String.valueOf(datas.getProducts()));
                mPreviewList.add(String.valueOf(datas.getCommissions()));
                mPreviewList.add(String.valueOf(datas.getSalers()));
                mPreviewList.add(String.valueOf(datas.getPartners()));
                mView.showPreviewView(mPreviewList);
            }
        }
    }

    @Override
    public void unSubscribe() {

    }
}
