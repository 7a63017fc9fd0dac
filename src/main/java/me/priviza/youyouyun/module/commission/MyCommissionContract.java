/*
 * Contract for the commission screen. The presenter checks that the user has a payout account,
 * then loads the settlement totals and recent records and writes them into the view as ready-made
 * strings and a list.
 */
package me.priviza.youyouyun.module.commission;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CommissionModel;

public interface MyCommissionContract {
    interface Presenter extends BasePresenter {
        /**
         * Returns whether any bank card entry of type 1 or 2 exists, and may show a dialog as a
         * side effect.
         */
        boolean getAccountStatus();
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showAlert(String response);

        BaseFragment getFragment();

        void setSales(String sales);

        void setPendding(String pending);

        void setIssued(String issued);

        void setThisMonth(String thisMonth);

        void setLastMonth(String lastMonth);

        void setRecords(List<CommissionModel.PageBean.ResultBean> result);

        void showNonBankcardDialog();
    }
}
