/*
 * Fetches the partner list and passes it to the view. A response with status 0 is shown; any other
 * status, or a request error, shows the same failure alert. It also handles the toolbar menu by
 * starting a partner invite from the view's host activity.
 */
package me.priviza.youyouyun.module.partner;

import me.priviza.youyouyun.api.partner.Partner;
import me.priviza.youyouyun.api.partner.PartnerParams;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.view.CommonToolBar;

public class MyPartnerPresenter implements MyPartnerContract.Presenter, CommonToolBar.OnMenuListener {


    private MyPartnerContract.View mView;

    public MyPartnerPresenter(MyPartnerContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Partner.class).list(PartnerParams.createNormal()), new RxSubscriber<PartnerModel>(true, false) {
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
                mView.showAlert("抱歉，兼职销售员列表获取失败，请稍后重试。");
            }

            @Override
            protected void _onNext(PartnerModel partnerModel) {
                // Only status 0 counts as success; its result list goes straight to setData, which
                // expects it to be non-null.
                if (partnerModel.getStatus() == 0) {
                    mView.setData(partnerModel.getResult());
                } else {
                    mView.showAlert("抱歉，兼职销售员列表获取失败，请稍后重试。");
                }
            }
        });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onMenuClick(android.view.View v) {
        // Reaches the activity through the fragment, so this must run while the fragment is
        // attached.
        CommonsUtils.invitePartners(mView.getFragment().getActivity());
    }
}
