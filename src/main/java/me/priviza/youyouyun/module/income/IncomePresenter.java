/*
 * Derives bank card and Alipay binding flags from the current user's account list and pushes both
 * to the view. It registers itself with the view in its constructor, and subscribe and unSubscribe
 * do nothing.
 */
package me.priviza.youyouyun.module.income;

import java.util.List;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.BankcardModel;

public class IncomePresenter implements IncomeContract.Presenter {

    private IncomeContract.View mView;

    public IncomePresenter(IncomeContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getAccountStatus() {
        List<BankcardModel.ResultBean> bankCard = SKApplication.getUserModel().getUser().getBankCard();
        boolean bankcardBound = false;
        boolean alipayBound = false;
        if (null != bankCard) {
            for (BankcardModel.ResultBean bankcard : bankCard) {
                if (bankcard.getType() == 1) {
                    bankcardBound = true;
                } else if (bankcard.getType() == 2) {
                    alipayBound = true;
                }
            }
        }
        mView.setBankCardStatus(bankcardBound);
        mView.setAlipayStatus(alipayBound);
    }
}
