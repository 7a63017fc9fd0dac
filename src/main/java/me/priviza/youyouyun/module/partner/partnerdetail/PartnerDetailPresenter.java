/*
 * Loads one partner's detail for the user id the view reports and pushes each field into the view.
 * The constructor registers itself with the view. subscribe starts a single request through
 * RxManager, whose subscriber drives the loading indicator, shows an alert on failure or a
 * non-zero status, and otherwise calls parse. unSubscribe does nothing.
 */
package me.priviza.youyouyun.module.partner.partnerdetail;

import me.priviza.youyouyun.api.partner.Partner;
import me.priviza.youyouyun.api.partner.PartnerParams;
import me.priviza.youyouyun.model.PartnerDetailModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class PartnerDetailPresenter implements PartnerDetailContract.Presenter {

    private PartnerDetailContract.View mView;

    public PartnerDetailPresenter(PartnerDetailContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Partner.class)
                        .detail(PartnerParams.createDetail(mView.getUserId())),
                new RxSubscriber<PartnerDetailModel>(true, false) {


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
                        mView.showAlert("抱歉，该兼职销售员详情获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(PartnerDetailModel partnerDetailModel) {
                        // Only status 0 is treated as success; any other status gets the same
                        // alert as a network error.
                        if (partnerDetailModel.getStatus() == 0) {
                            parse(partnerDetailModel.getResult());
                        } else {
                            mView.showAlert("抱歉，该兼职销售员详情获取失败，请稍后重试。");
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Assumes the result, its user and all three income parts are non-null; a missing part throws
     * here before later setters run.
     */
    private void parse(PartnerDetailModel.ResultBean result) {
        PartnerDetailModel.ResultBean.UserBean user = result.getUser();

        mView.setPictures(user.getPhotoUrls());
        mView.setPortrait(user.getPortrait());
        mView.setName(user.getName());
        // createAt is in seconds, so multiplying by 1000L gives milliseconds, and only the date
        // part is shown.
        mView.setCreateTime("注册时间：" + UIHelper.formatDate("yyyy-MM-dd", result.getUser().getCreateAt() * 1000L));

        PartnerDetailModel.ResultBean.DayIncomeBean dayIncome = result.getDayIncome();
        mView.setTodaySum(String.valueOf(dayIncome.getSumPrice()));
        // Sums are shown as bare numbers, while commissions get a label prefix; the week and month
        // pairs below follow the same pattern.
        mView.setTodayCommission("佣金：" + dayIncome.getSumCommission());

        PartnerDetailModel.ResultBean.WeekIncomeBean weekIncome = result.getWeekIncome();
        mView.setWeekSum(String.valueOf(weekIncome.getSumPrice()));
        mView.setWeekCommission("佣金：" + weekIncome.getSumCommission());

        PartnerDetailModel.ResultBean.MonthIncomeBean monthIncome = result.getMonthIncome();
        mView.setMonthSum(String.valueOf(monthIncome.getSumPrice()));
        mView.setMonthCommission("佣金：" + monthIncome.getSumCommission());

        // Goes last, replacing the fragment's order rows once the header fields are filled.
        mView.setRecord(result.getSalesOrderList());
    }

}
