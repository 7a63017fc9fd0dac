/*
 * Loads the child companies of the view's current company and passes them to the view. The
 * constructor registers the presenter with the view, and subscribe triggers a fetch. Each fetch
 * reads companyId from the view at call time, so whatever id the view holds when subscribe runs
 * decides which level is loaded. unSubscribe does nothing.
 */
package me.priviza.youyouyun.module.admin.admincompany;

import io.reactivex.Observable;

import java.util.List;

import me.priviza.youyouyun.api.report.Report;
import me.priviza.youyouyun.model.CompanyModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class AdminCompanyPresenter implements AdminCompanyContract
        .Presenter {

    private AdminCompanyContract.View mView;

    public AdminCompanyPresenter(AdminCompanyContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        getCompany();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getCompany() {
        String companyId = mView.getCompanyId();
        Observable<CompanyModel> observable = NetManager
                .create(Report.class)
                .getCompany(companyId, "");
        // The subscriber's loading hooks forward to the view, which drives the pull-to-refresh
        // indicator and reveals the content when loading ends.
        RxManager.getInstance().doSubscribe(mView,
                observable, new RxSubscriber<CompanyModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onNext(CompanyModel companyModel) {
                        // Only the companys list under the result reaches the view; the other
                        // fields of the model are not used here.
                        List<CompanyModel.ResultBean.CompanysBean>
                                companys =
                                companyModel.getResult().getCompanys();
                        mView.showCompanyView(companys);
                    }

                    @Override
                    protected void _onError() {

                    }
                });
    }
}
