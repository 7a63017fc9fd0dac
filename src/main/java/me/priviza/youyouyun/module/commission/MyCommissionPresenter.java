/*
 * Gathers commission data for the view and handles the toolbar menu. subscribe starts two separate
 * requests. The settlement totals drive the loading dialog and report failure through an alert,
 * while a failure of the recent records request is ignored. A reply counts as successful only when
 * its status is 0, and each kind of reply is unpacked by an overloaded parse. getAccountStatus
 * uses the cached user's bank cards to decide whether loading may start at all.
 */
package me.priviza.youyouyun.module.commission;

import android.view.View;

import java.util.List;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.commission.Commission;
import me.priviza.youyouyun.api.commission.CommissionParams;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.model.CommissionModel;
import me.priviza.youyouyun.model.CommissionSettlementModel;
import me.priviza.youyouyun.module.commissionrecord.CommissionRecordActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.view.CommonToolBar;

public class MyCommissionPresenter implements MyCommissionContract.Presenter, CommonToolBar.OnMenuListener{

    private MyCommissionContract.View mView;

    public MyCommissionPresenter(MyCommissionContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Each reply updates different views, so the order in which the replies arrive does not
        // matter.
        getSettlement();
        getRecords();
    }

    @Override
    public void unSubscribe() {
    }

    private void getRecords() {
        CommissionParams.List entity = CommissionParams.List.create();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Commission.class).lastList(entity), new RxSubscriber<CommissionModel>(false, false) {
            @Override
            protected void _onNext(CommissionModel model) {
                // A non-zero status leaves the records list unchanged and shows no message.
                if (model.getStatus() == 0) {
                    parse(model.getPage().getResult());
                }
            }

            @Override
            protected void _onError() {
            }
        });
    }

    private void parse(List<CommissionModel.PageBean.ResultBean> models) {
        // A null record list is ignored, so setRecords never receives null from here.
        if (models != null) {
            mView.setRecords(models);
        }
    }

    private void getSettlement() {
        CommissionParams.Settlement entity = CommissionParams.Settlement.create();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Commission.class).settlement(entity), new RxSubscriber<CommissionSettlementModel>(true, false) {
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
                mView.showAlert("抱歉，佣金统计数据加载失败，请重试。");
            }

            @Override
            protected void _onNext(CommissionSettlementModel model) {
                // A non-zero status shows the same alert as a failed request.
                if (model.getStatus() == 0) {
                    parse(model.getResult());
                } else {
                    mView.showAlert("抱歉，佣金统计数据加载失败，请重试。");
                }
            }
        });
    }

    private void parse(CommissionSettlementModel.ResultBean result) {
        // Each total is shown as String.valueOf of the raw number, with no formatting. result must
        // not be null here.
        mView.setSales(String.valueOf(result.getSumPrice()));
        mView.setPendding(String.valueOf(result.getSumApplMoney0()));
        mView.setIssued(String.valueOf(result.getSumApplMoney1()));
        mView.setThisMonth(String.valueOf(result.getSumCommission()));
        mView.setLastMonth(String.valueOf(result.getLastSumCommission()));
    }

    @Override
    public boolean getAccountStatus() {
        boolean isAlipay = false;
        boolean isBank = false;
        // Cards of type 1 set isBank, cards of type 2 set isAlipay, and other types are ignored. A
        // null list, or a list with only a type 3 entry, returns false and shows the non-bankcard
        // dialog.
        List<BankcardModel.ResultBean> account = SKApplication.getUserModel().getUser().getBankCard();
        if (account != null) {
            for (BankcardModel.ResultBean cardModel : account) {
                if (cardModel.getType() == 1) {
                    isBank = true;
                } else if (cardModel.getType() == 2) {
                    isAlipay = true;
                }
            }
        }
        // The dialog is a side effect of this check, so any caller that gets false also gets the
        // dialog.
        if (!isBank && !isAlipay) {
            mView.showNonBankcardDialog();
        }
        if (isBank || isAlipay) {
            return true;
        }
        return false;
    }

    @Override
    public void onMenuClick(View v) {
        // Starts the records activity from the view's fragment.
        CommonsUtils.to(mView.getFragment(),CommissionRecordActivity.class);
    }
}
