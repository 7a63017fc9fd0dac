/*
 * Presenter for the credit-buy screen: the constructor stores the view and registers itself on it,
 * and subscribe delegates to getData.
 */
package me.priviza.youyouyun.module.creditbuy;

/**
 * Function: 信用购
 */

public class CreditBuyPresenter implements CreditBuyContract.Presenter {
    private CreditBuyContract.View mView;


    public CreditBuyPresenter(CreditBuyContract.View pView) {
        this.mView = pView;
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {
        getData();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getData() {

    }
}
