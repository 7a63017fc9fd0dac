/*
 * Fetches the award list for the award view, choosing the cross or the regular list request from
 * the view's isCloud flag. subscribe simply calls getData. The subscriber forwards loading state
 * to the view, and each outcome it handles ends in showAwardView.
 */
package me.priviza.youyouyun.module.award;

import java.util.ArrayList;

import me.priviza.youyouyun.api.award.Award;
import me.priviza.youyouyun.api.award.AwardParams;
import me.priviza.youyouyun.model.AwardModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class AwardPresenter implements AwardContract.Presenter {
    private AwardContract.View mView;

    public AwardPresenter(AwardContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * 开始订阅
     */
    @Override
    public void subscribe() {
        getData();
    }

    /**
     * 取消订阅
     */
    @Override
    public void unSubscribe() {

    }

    @Override
    public void getData() {
        AwardParams.AwardList awardList;
        if (mView.isCloud()) {
            // Both builders take the same -1L and 32767 arguments; only the request type differs
            // between the two branches.
            awardList = AwardParams.crossAwardList(-1L, 32767);
        } else {
            awardList = AwardParams.awardList(-1L, 32767);
        }

        RxManager.getInstance().doSubscribe(mView, NetManager.create(Award.class).list(awardList), new RxSubscriber<AwardModel>(true, false) {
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
                mView.showAwardView(new ArrayList<AwardModel.ResultBean.AwardsBean>());
            }

            @Override
            protected void _onNext(AwardModel awardModel) {
                //请求正常
                if (awardModel != null && awardModel.getStatus() == 0) {
                    mView.showAwardView(awardModel.getResult().getAwards());
                } else {
                    _onError();
                }
            }
        });
    }
}
