/*
 * Pairs the credit-buy presenter, which adds getData to the base subscribe lifecycle, with the
 * loading, setup and list-display callbacks that the fragment implements.
 */
package me.priviza.youyouyun.module.creditbuy;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductModel;

/**
 * Function: 信用购
 */

public interface CreditBuyContract {
    interface Presenter extends BasePresenter {
        void getData();
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void setCreditBuyView();

        void showCreditView(List<ProductModel.ResultBeanX.ResultBean> pLists);
    }
}
