/*
 * Loads the ranking for the view's selected tab and hands it to the view. subscribe maps positions
 * 0, 1 and 2 to the Yesterday, Weekly and Monthly types, builds the request with NetManager and
 * runs it through RxManager. Its subscriber drives the view's loading indicator and passes each
 * result to setData.
 */
package me.priviza.youyouyun.module.salestalent;

import me.priviza.youyouyun.api.salestalent.SalesTalent;
import me.priviza.youyouyun.api.salestalent.SalesTalentParams;
import me.priviza.youyouyun.model.SalesTalentModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class SalesTalentPresenter implements SalesTalentContract.Presenter {
    private SalesTalentContract.View mView;

    /**
     * Registers itself on the view at once, so creating the presenter is enough to connect both
     * sides.
     */
    public SalesTalentPresenter(SalesTalentContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        SalesTalentParams params = null;
        // Any position other than 0, 1 or 2 leaves params null, and then no request is made.
        switch (mView.getSelectPosition()) {
            case 0:
                params = new SalesTalentParams(SalesTalentParams.Type.Yesterday);
                break;
            case 1:
                params = new SalesTalentParams(SalesTalentParams.Type.Weekly);
                break;
            case 2:
                params = new SalesTalentParams(SalesTalentParams.Type.Monthly);
                break;
        }
        if (params != null) {
            RxManager.getInstance().doSubscribe(mView, NetManager.create(SalesTalent.class).requestRank(params), new RxSubscriber<SalesTalentModel>(true, false) {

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
                protected void _onNext(SalesTalentModel salesTalentModel) {
                    // Each result replaces what the page shows; nothing is merged with earlier
                    // data.
                    mView.setData(salesTalentModel);
                }
            });
        }
    }

    @Override
    public void unSubscribe() {

    }
}
