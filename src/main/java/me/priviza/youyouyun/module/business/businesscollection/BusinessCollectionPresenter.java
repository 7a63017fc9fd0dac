/*
 * Loads the business collection list from the network and hands it to the view. The constructor
 * registers this presenter with the view, and each subscribe call issues a fresh list request
 * through RxManager. The subscriber's hooks drive the view's loading indicator, and a successful
 * response is forwarded to showCollection.
 */
package me.priviza.youyouyun.module.business.businesscollection;

import java.util.List;

import me.priviza.youyouyun.api.business.Business;
import me.priviza.youyouyun.api.business.BusinessParams;
import me.priviza.youyouyun.model.BusinessCollectionModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class BusinessCollectionPresenter implements BusinessCollectionContract.Presenter {
    private BusinessCollectionContract.View mView;

    public BusinessCollectionPresenter(BusinessCollectionContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Builds the request from BusinessParams.getList() and passes it, with the view, to
        // RxManager, which drives the callbacks below.
        RxManager.getInstance().<BusinessCollectionModel>doSubscribe(mView, NetManager.create(Business.class).list(BusinessParams.getList()), new RxSubscriber<BusinessCollectionModel>(true, false) {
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
            protected void _onNext(BusinessCollectionModel model) {
                // A null model is skipped; otherwise the list is forwarded exactly as getResult
                // returns it, with no null or empty check.
                if (model != null) {
                    List<BusinessCollectionModel.ResultBean> result = model.getResult();
                    mView.showCollection(result);
                }

            }
        });
    }

    @Override
    public void unSubscribe() {

    }
}
