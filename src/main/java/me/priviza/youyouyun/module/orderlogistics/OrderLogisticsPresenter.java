/*
 * Loads a shipment's tracking data for the logistics view and turns it into display strings.
 * subscribe sends a track request keyed by the view's identifier through RxManager. A reply with
 * status 0 is parsed, and any other status or error shows an alert. parse fills the header fields,
 * substitutes blanks or the current time for missing values, and sorts the track events newest
 * first before handing them to the view.
 */
package me.priviza.youyouyun.module.orderlogistics;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.model.OrderLogisticsModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 描述：订单物流
 */

public class OrderLogisticsPresenter implements OrderLogisticsContract.Presenter {

    private OrderLogisticsContract.View mView;

    /**
     * Its pattern must match the track time strings. Entries that fail to parse compare as equal
     * in the sorter.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Registers itself on the view here, so constructing the presenter is all that is needed to
     * connect the two.
     */
    public OrderLogisticsPresenter(OrderLogisticsContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Order.class).track(OrderParams.createId(mView.getSn())),
                new RxSubscriber<OrderLogisticsModel>(true, false) {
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
                        mView.showAlert("抱歉，物流信息获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(OrderLogisticsModel model) {
                        // Only status 0 counts as success. Any other status gets the same alert as
                        // a network error.
                        if (model.getStatus() == 0) {
                            parse(model.getResult());
                        } else {
                            _onError();
                        }
                    }
                });
    }

    //解析数据
    private void parse(OrderLogisticsModel.ResultBean result) {
        // A carrier string of exactly "null(null)" is shown as empty, and a null shipping code
        // also shows as empty. The send time is in seconds, so 1500000000 becomes 1500000000000
        // ms. A send time of 0 uses the current time instead.
        OrderLogisticsModel.ResultBean.LogisticsInfoBean logisticsInfoBean = result.getLogistics_info();
        //物流公司
        mView.setCompanyName(String.format(UIHelper.getString(R.string.orderlogistics_company_name),
                "null(null)".equals(logisticsInfoBean.getLogisticsComp()) ? "" : logisticsInfoBean.getLogisticsComp()));
        //物流单号
        mView.setLogisticsId(String.format(UIHelper.getString(R.string.orderlogistics_id),
                logisticsInfoBean.getShippingCode() == null ? "" : logisticsInfoBean.getShippingCode()));
        //订单编号
        mView.setSn(String.format(UIHelper.getString(R.string.orderlogistics_sn), logisticsInfoBean.getSn()));
        //发货时间（无发货时间时取当前时间）
        mView.setDate(String.format(UIHelper.getString(R.string.orderlogistics_date),
                CommonsUtils.dateFormat("yyyy-MM-dd HH:mm:ss", logisticsInfoBean.getSendTime() == 0 ? System.currentTimeMillis() : logisticsInfoBean.getSendTime() * 1000L)));
        //产品图片
        mView.setImage(logisticsInfoBean.getProductImagePath());
        //物流信息列表
        List<OrderLogisticsModel.ResultBean.TrackInfoBean> list = result.getTrack_info();
        // An empty track list gets one placeholder entry saying there is no record yet, timed with
        // the same send-time rule as the header.
        if (list.isEmpty()) {
            OrderLogisticsModel.ResultBean.TrackInfoBean bean = new OrderLogisticsModel.ResultBean.TrackInfoBean();
            bean.setContext("暂无物流记录");
            bean.setTime(CommonsUtils.dateFormat("yyyy-MM-dd HH:mm:ss", logisticsInfoBean.getSendTime() == 0 ? System.currentTimeMillis() : logisticsInfoBean.getSendTime() * 1000L));
            list.add(bean);
        } else {
            //按时间倒序
            Collections.sort(list, new Comparator<OrderLogisticsModel.ResultBean.TrackInfoBean>() {
                // Compares parsed timestamps in reverse, so later times sort first: 2020-01-02
                // goes before 2020-01-01.
                @Override
                public int compare(OrderLogisticsModel.ResultBean.TrackInfoBean o1, OrderLogisticsModel.ResultBean.TrackInfoBean o2) {
                    try {
                        Date date1 = simpleDateFormat.parse(o1.getTime());
                        Date date2 = simpleDateFormat.parse(o2.getTime());

                        long l1 = date1.getTime();
                        long l2 = date2.getTime();
                        if (l1 > l2) {
                            return -1;
                        } else if (l1 < l2) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached only when a time fails to parse, and the pair is then treated as
                    // equal.
                    return 0;
                }
            });
        }
        // The list passed here is the result's own list, sorted or with the placeholder added in
        // place.
        mView.setTracks(list);
    }

    @Override
    public void unSubscribe() {
        // Only hides the loading dialog. This runs from the fragment's onPause.
        mView.hideLoading();
    }
}
