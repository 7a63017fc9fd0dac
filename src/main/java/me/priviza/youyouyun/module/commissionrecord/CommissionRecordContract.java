/*
 * Defines both sides of the commission record screen. The View takes loading state, alerts, the
 * chosen year and month, the two totals and the delivered and non-delivered lists. The Presenter
 * offers the month list, loads a month by its index in that list and reports the index last
 * loaded.
 */
package me.priviza.youyouyun.module.commissionrecord;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;

/**
 * 佣金记录契约接口
 */

public interface CommissionRecordContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showAlert(String message);

        void setYear(String year);

        void setMonth(String month);

        void setSum(String sum);

        void setCompare(String compare);

        void setRecords(List<CommissionMonthRecordModel.ResultBean.ListBean> delivered, List<CommissionMonthRecordModel.ResultBean.ListBean> nonDelivered);

        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {

        ArrayList<String> getMonthList();

        void getRecord(int current);

        int getCurrent();
    }
}
