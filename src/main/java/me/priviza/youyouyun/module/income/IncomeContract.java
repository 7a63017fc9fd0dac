/*
 * Defines how the income screen and its presenter talk: the view offers navigation to four
 * destinations and two binding-status setters, and the presenter works out those statuses on
 * request.
 */
package me.priviza.youyouyun.module.income;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface IncomeContract {

    interface View extends BaseView<Presenter> {

        void toCommission();

        void toBonus();

        void toBankCard();

        void toAlipay();

        /**
         * 设置银行账户状态
         *
         * @param bound 是否已经绑定
         */
        void setBankCardStatus(boolean bound);

        /**
         * 设置支付宝账户状态
         *
         * @param bound 是否绑定
         */
        void setAlipayStatus(boolean bound);
    }

    interface Presenter extends BasePresenter {

        void getAccountStatus();
    }
}
