/*
 * Loads the statistics data for the view's selected period and hands it back in display form.
 * subscribe starts two separate requests, one for the summary figures and one for the shared
 * products. Each request reads the period from the view when it starts and turns it into a
 * "start,end" string with formatDateRange. Results arrive through RxSubscriber callbacks, and the
 * view's loading indicator follows the summary request.
 */
package me.priviza.youyouyun.module.statistics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.statistics.Statistics;
import me.priviza.youyouyun.model.PreviewModel;
import me.priviza.youyouyun.model.ShareProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * @描述 统计界面的中间人
 */

public class StatisticsPresenter implements StatisticsContract.Presenter {
    private StatisticsContract.View mView;

    public StatisticsPresenter(StatisticsContract.View mView) {
        this.mView = mView;
        // The presenter registers itself with the view here, so constructing it is all a caller
        // needs to do to connect the two.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Both requests start at once and are not chained, so either may finish first.
        getPreviewData();
        getShareProduct();
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void getPreviewData() {
        // Needs a logged-in user model; the user id and the period range are the two request
        // parameters.
        String userid = SKApplication.getUserModel().getUser().getUserid();
        String s = formatDateRange(mView.getData());
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Statistics.class).getPreView(userid, s), new RxSubscriber<PreviewModel>(true, false) {
            @Override
            protected void _onNext(PreviewModel previewModel) {
                if (previewModel != null) {
                    setPreviewData(previewModel);
                }
            }

            // Only this request overrides showLoading and hideLoading, so the refresh spinner
            // follows it; an error on either request hides the spinner.
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void setPreviewData(PreviewModel previewModel) {
        PreviewModel.ResultBean.DatasBean datasBean = previewModel.getResult().getDatas();
        // Nothing is shown when the result has no datas object, so the grid keeps its previous
        // values.
        if (datasBean != null) {
            // These nine values must keep the order of the statistics_preview labels, because
            // PreviewAdapter pairs values with labels by index.
            List<String> data = new ArrayList<>();
            data.add(String.valueOf(datasBean.getOrderSumPrice()));
            data.add(String.valueOf(datasBean.getOrders()));
            data.add(String.valueOf(datasBean.getWaitPayOrders()));
            data.add(String.valueOf(datasBean.getUvs()));
            data.add(String.valueOf(datasBean.getPvs()));
            data.add(String.valueOf(datasBean.getShareProducts()));
            data.add(String.valueOf(datasBean.getCommissions()));
            data.add(String.valueOf(datasBean.getShares()));
            data.add(String.valueOf(datasBean.getPartners()));

            mView.showPreviewView(data);
        }

    }

    @Override
    public void getShareProduct() {
        String userid = SKApplication.getUserModel().getUser().getUserid();
        String s = formatDateRange(mView.getData());
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Statistics.class).getShareProduct(userid, s), new RxSubscriber<ShareProductModel>(false, false) {
            @Override
            protected void _onNext(ShareProductModel shareProductModel) {
                if (shareProductModel != null) {
                    List<ShareProductModel.ResultBean.DatasBean> datas = shareProductModel.getResult().getDatas();

                    // Drops repeats using equals, keeping the first of each and the server's
                    // order; for example A, B, A becomes A, B.
                    List<ShareProductModel.ResultBean.DatasBean> datasBeen = new ArrayList<>();
                    for (ShareProductModel.ResultBean.DatasBean bean : datas) {
                        if (!datasBeen.contains(bean)) {
                            datasBeen.add(bean);
                        }
                    }
                    mView.showShareProductView(datasBeen);
                }
            }

            @Override
            protected void _onError() {
                mView.hideLoading();
            }
        });
    }

    @Override
    public String formatDateRange(int period) {
        // Dates come from the device clock and default time zone, and each range is two yyyy-MM-dd
        // dates joined by a comma.
        Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        StringBuilder sb = new StringBuilder();

        switch (period) {
            case StatisticsActivity.YESTERDAY:
                // YESTERDAY yields the same date twice, a one-day range; TODAY likewise repeats
                // today's date.
                Calendar instance = Calendar.getInstance();
                instance.add(Calendar.DAY_OF_MONTH, -1);
                sb.append(sdf.format(instance.getTime()));
                sb.append(",");
                sb.append(sdf.format(instance.getTime()));
                break;
            case StatisticsActivity.TODAY:
                sb.append(sdf.format(today));
                sb.append(",");
                sb.append(sdf.format(today));
                break;
            case StatisticsActivity.WEEK:
                Calendar calendar = Calendar.getInstance();
                // Moves to Monday of the current week, with weeks starting on Monday whatever the
                // default Calendar locale.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                sb.append(sdf.format(calendar.getTime()));
                sb.append(",");
                sb.append(sdf.format(today));
                break;
            case StatisticsActivity.MONTH:
                Calendar calendar1 = Calendar.getInstance();
                // Moves to day 1 of the current month; on the 15th, MONTH gives the 1st to the
                // 15th.
                calendar1.set(Calendar.DAY_OF_MONTH,1);
                sb.append(sdf.format(calendar1.getTime()));
                sb.append(",");
                sb.append(sdf.format(today));
                break;
            case StatisticsActivity.ALL:
                // ALL starts at a fixed date written into the code and runs to today.
                sb.append("2016-10-01");
                sb.append(",");
                sb.append(sdf.format(today));
                break;
            default:
                break;

        }
        System.out.println("++=" +sb.toString());
        return sb.toString();
    }


}
