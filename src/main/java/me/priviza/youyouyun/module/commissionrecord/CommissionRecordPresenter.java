/*
 * Drives the commission record screen in two steps: subscribe fetches the list of months, then
 * getRecord fetches one month's records and parse splits them into delivered and non-delivered
 * lists for the view. monthList and the index current are the state shared between these steps,
 * the month picker and the toolbar refresh, which reloads the current index. Every request reports
 * loading and failures through the view, and a non-zero status is treated as a failure.
 */
package me.priviza.youyouyun.module.commissionrecord;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.commission.Commission;
import me.priviza.youyouyun.api.commission.CommissionParams;
import me.priviza.youyouyun.model.CommissionMonthModel;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 佣金记录展示逻辑
 */

public class CommissionRecordPresenter implements CommissionRecordContract.Presenter, CommonToolBar.OnMenuListener {

    private CommissionRecordContract.View mView;

    /**
     * Month entries of the form yyyy-MM; getMonthList returns this same instance.
     */
    private ArrayList<String> monthList = new ArrayList<>();

    /**
     * Index into monthList of the month last requested; 0 before any load.
     */
    private int current;

    public CommissionRecordPresenter(CommissionRecordContract.View view) {
        mView = view;
        // Registers itself with the view, which the fragment uses to receive its presenter.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Commission.class)
                        .monthList(CommissionParams.Settlement.create()),
                new RxSubscriber<CommissionMonthModel>(true, false) {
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
                        mView.showAlert("抱歉，记录获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CommissionMonthModel commissionMonthModel) {
                        if (commissionMonthModel.getStatus() == 0) {
                            List<String> monthList = commissionMonthModel.getResult();
                            // A null result keeps the months already held.
                            if (monthList != null) {
                                CommissionRecordPresenter.this.monthList.clear();
                                CommissionRecordPresenter.this.monthList.addAll(monthList);
                            }
                            // Falls back to the current month as yyyy-MM so the list is never
                            // empty and the index below is valid.
                            if (CommissionRecordPresenter.this.monthList.isEmpty()) {
                                CommissionRecordPresenter.this.monthList.add(CommonsUtils.dateFormat("yyyy-MM", System.currentTimeMillis()));
                            }
                            // Loads the last entry, for example index 2 when there are three
                            // months.
                            getRecord(CommissionRecordPresenter.this.monthList.size() - 1);
                        } else {
                            mView.showAlert("抱歉，记录获取失败，请稍后重试。");
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public ArrayList<String> getMonthList() {
        return monthList;
    }

    @Override
    public void getRecord(int current) {
        // An index outside the list reloads the months first. For example, a refresh before any
        // months arrive calls getRecord(0) on an empty list, and 0 >= 0 sends it to subscribe.
        if (current >= monthList.size()) {
            subscribe();
            return;
        }
        this.current = current;
        // Splits an entry on '-', giving the year at datas[0] and the month at datas[1], so each
        // entry must contain a month after the dash.
        String[] datas = monthList.get(current).split("-");
        // Each part gets its localized year or month suffix before display.
        mView.setYear(datas[0] + UIHelper.getString(R.string.year));
        mView.setMonth(datas[1] + UIHelper.getString(R.string.month));
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Commission.class)
                        .monthRecord(CommissionParams.createMonthRecord(datas[0], datas[1])),
                new RxSubscriber<CommissionMonthRecordModel>(true, false) {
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
                        mView.showAlert("抱歉，记录获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CommissionMonthRecordModel commissionMonthRecordModel) {
                        if (commissionMonthRecordModel.getStatus() == 0) {
                            parse(commissionMonthRecordModel.getResult());
                        } else {
                            mView.showAlert("抱歉，记录获取失败，请稍后重试。");
                        }
                    }
                });
    }

    private void parse(CommissionMonthRecordModel.ResultBean result) {
        // The commission sum goes to setSum and the price sum to setCompare, both as plain
        // strings.
        mView.setSum(String.valueOf(result.getSumCommission()));
        mView.setCompare(String.valueOf(result.getSumPrice()));
        List<CommissionMonthRecordModel.ResultBean.ListBean> deliveredList = new ArrayList<>();
        List<CommissionMonthRecordModel.ResultBean.ListBean> nonDeliveredList = new ArrayList<>();
        // Each record goes to exactly one list by isDelivered, keeping the order of getList within
        // each list.
        for (CommissionMonthRecordModel.ResultBean.ListBean listBean : result.getList()) {
            if (listBean.isDelivered()) {
                deliveredList.add(listBean);
            } else {
                nonDeliveredList.add(listBean);
            }
        }
        mView.setRecords(deliveredList, nonDeliveredList);
    }

    @Override
    public int getCurrent() {
        return current;
    }

    @Override
    public void onMenuClick(View v) {
        // Refresh reloads the month last requested.
        getRecord(getCurrent());
    }
}
