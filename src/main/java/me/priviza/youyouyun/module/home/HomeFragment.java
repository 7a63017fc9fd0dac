/*
 * Home screen view. It greets the user by time of day and shows the current date. It lists
 * recommended and regular products, auto-scrolls system messages and shows the two latest message
 * records with an unread dot. The presenter arrives through setPresenter and is asked for data by
 * requestNetwork and refreshData. A local broadcast receiver redraws the customer-service and
 * order badges from MainActivity.counts. A scroll listener shrinks and slides the bottom operation
 * bar as the page scrolls, then snaps it open or closed when the finger lifts.
 */
package me.priviza.youyouyun.module.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MessageModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.module.cloudmall.CloudMallActivity;
import me.priviza.youyouyun.module.huabei.ConfirmOrderActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.messagecenter.MessageCenterActivity;
import me.priviza.youyouyun.module.messagecenter.MessageType;
import me.priviza.youyouyun.module.ordermanage.OrderManageActivity;
import me.priviza.youyouyun.module.partner.MyPartnerActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.AutoScrollRecyclerView;
import me.priviza.youyouyun.view.SmoothScrollView;

public class HomeFragment extends BaseViewPagerFragment implements HomeContract.View,
        SwipeRefreshLayout.OnRefreshListener {


    private SmoothScrollView mScrollView;
    private HomeReceiver mReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Divisor in percent and percentScale, capped at 500 by resetCanScrollY; it can go zero or
     * negative when content is shorter than the viewport, which is why onScroll skips the
     * animation unless it is positive.
     */
    private int canScrollY = 500;//llt可以滑动的最大距离

    private LinearLayout mOperationLlt;
    private SwipeRefreshLayout mRefreshLayout;
    private AutoScrollRecyclerView mMessageRv;
    private HomeMessageAdapter mMessageAdapter;
    private HomeProductAdapter mRecommendAdapter;
    private HomeProductAdapter mProductAdapter;

    private HomeContract.Presenter mPresenter;


    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Customer service and order management first clear their push count and then broadcast the
     * refresh action, so HomeReceiver redraws both badges from the updated counts before the
     * target screen opens.
     */
    @Override
    public void onClick(android.view.View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.home_support_llt:
                MainActivity.clearPushCount(PushKey.CustomerService);
                CommonsUtils.sendBroadCast(act, "BROADCAST_REFRESH_MESSAGE");
                CommonsUtils.toWeb(act, HtmlUrlUtils.getURL_SK_CustomerServices() + "&mobile=1");
                break;
            case R.id.home_message_llt:
                // Started from the fragment so the message center's result comes back to
                // onActivityResult, which hides the unread dot.
                MessageCenterActivity.actionStart(this);
                break;
            case R.id.groupbuy_banner:
                CommonsUtils.toWeb(act, HtmlUrlUtils.getURL_GroupBuy());
                break;
            case R.id.home_partner_cv:
                intent = new Intent(act, MyPartnerActivity.class);
                act.startActivity(intent);
                break;
            case R.id.home_cloud_cv:
                CloudMallActivity.actionStart(act);
                break;
            case R.id.home_huabei_llt:
                ConfirmOrderActivity.actionStart(act, "");
                break;
            case R.id.home_order_manage_llt:
                MainActivity.clearPushCount(PushKey.Order);
                CommonsUtils.sendBroadCast(act, "BROADCAST_REFRESH_MESSAGE");
                intent = new Intent(act, OrderManageActivity.class);
                act.startActivity(intent);
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void resetCanScrollY() {
        /**可以滑动的最大距离
         * #如何确定ScrollView内容高度:
         * 1.循环找子view,累计高度
         * 2.mScrollView.getChildAt(0).getMeasuredHeight();高度
         * !不要使用mScrollView.ChildAt(0).getHeight();
         */
        canScrollY = Math.min(500,
                mScrollView.getChildAt(0).getMeasuredHeight() - mScrollView.getHeight());
    }

    @Override
    public TextView getDateDesTv() {
        return (TextView) get(R.id.home_date_des_tv);
    }

    @Override
    public TextView getDateTv() {
        return (TextView) get(R.id.home_date_tv);
    }

    @Override
    public LinearLayout oneMessageLlt() {
        return (LinearLayout) get(R.id.home_message_one_llt);
    }

    @Override
    public TextView oneContentTv() {
        return (TextView) get(R.id.home_message_one_tv);
    }

    @Override
    public TextView oneDateTv() {
        return (TextView) get(R.id.home_message_one_date_tv);
    }

    @Override
    public LinearLayout twoMessageLlt() {
        return (LinearLayout) get(R.id.home_message_two_llt);
    }

    @Override
    public TextView twoContentTv() {
        return (TextView) get(R.id.home_message_two_tv);
    }

    @Override
    public TextView twoDateTv() {
        return (TextView) get(R.id.home_message_two_date_tv);
    }

    @Override
    public android.view.View pointV() {
        return get(R.id.home_message_point_v);
    }

    @Override
    public String getDateDes() {
        // Hour buckets are 3 to 7, 8 to 10, 11 to 12 and 13 to 18; everything else, including
        // midnight to 2, falls into the evening greeting.
        String resultDate;

        Calendar c = Calendar.getInstance();

        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 3 && timeOfDay < 8) {
            resultDate = "早上好";
        } else if (timeOfDay >= 8 && timeOfDay < 11) {
            resultDate = "上午好";
        } else if (timeOfDay >= 11 && timeOfDay < 13) {
            resultDate = "中午好";
        } else if (timeOfDay >= 13 && timeOfDay < 19) {
            resultDate = "下午好";
        } else {
            resultDate = "晚上好";
        }

        return resultDate;
    }

    @Override
    public String getDate() {
        // Builds the formatted month and day from the current time, then appends two spaces and
        // the short weekday name chosen from Calendar's day-of-week constant.
        StringBuilder builder = new StringBuilder();
        final Calendar c = Calendar.getInstance();
        builder.append(UIHelper.formatDate("M月d日", c.getTime().getTime()));
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                builder.append("  ")
                        .append("周日");
                break;
            case Calendar.MONDAY:
                builder.append("  ")
                        .append("周一");
                break;
            case Calendar.TUESDAY:
                builder.append("  ")
                        .append("周二");
                break;
            case Calendar.WEDNESDAY:
                builder.append("  ")
                        .append("周三");
                break;
            case Calendar.THURSDAY:
                builder.append("  ")
                        .append("周四");
                break;
            case Calendar.FRIDAY:
                builder.append("  ")
                        .append("周五");
                break;
            case Calendar.SATURDAY:
                builder.append("  ")
                        .append("周六");
                break;
        }
        return builder.toString();
    }

    @Override
    public void showRecommend(List<ProductModel.ResultBeanX.ResultBean> list) {
        // The list and its title are shown together, and the hide method removes both, so the
        // header never appears without its items.
        mRecommendAdapter.setData(list);
        get(R.id.home_recommend_rv).setVisibility(android.view.View.VISIBLE);
        get(R.id.home_recommend_tv).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideRecommend() {
        get(R.id.home_recommend_rv).setVisibility(android.view.View.GONE);
        get(R.id.home_recommend_tv).setVisibility(android.view.View.GONE);
    }

    @Override
    public void showProduct(List<ProductModel.ResultBeanX.ResultBean> list) {
        mProductAdapter.setData(list);
        get(R.id.home_product_rv).setVisibility(android.view.View.VISIBLE);
        get(R.id.home_product_tv).setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideProduct() {
        get(R.id.home_product_rv).setVisibility(android.view.View.GONE);
        get(R.id.home_product_tv).setVisibility(android.view.View.GONE);
    }

    @Override
    public void showMessage(List<String> list) {
        /**系统消息自动滚动*/
        get(R.id.home_message_rv).setVisibility(android.view.View.VISIBLE);
        // The adapter is attached only on the first call; later calls just replace its data.
        if (mMessageRv.getAdapter() == null) {
            mMessageRv.setAutoScrollAdapter(mMessageAdapter);
        }
        mMessageAdapter.setData(list);
        // Starting only when not already scrolling keeps a data update from restarting the scroll.
        if (!mMessageRv.isStartScroll()) {
            mMessageRv.start();
        }
    }

    @Override
    public void hideMessage() {
        get(R.id.home_message_rv).setVisibility(android.view.View.GONE);
    }

    @Override
    public void showMessage2(List<MessageModel.ResultBean> list) {

        // A null or empty list hides the whole message block.
        if (list != null && list.size() > 0) {
            get(R.id.home_message_llt).setVisibility(android.view.View.VISIBLE);
            twoMessageLlt().setVisibility(android.view.View.VISIBLE);
            // The first record fills the "two" row and the second fills the "one" row; with a
            // single record the "one" row is hidden.
            MessageModel.ResultBean resultBean = list.get(0);
            twoContentTv().setText(MessageType.getDes(resultBean.getType()));
            twoDateTv().setText(UIHelper.formatMessage(resultBean.getSendTime()));
            if (list.size() > 1) {
                oneMessageLlt().setVisibility(android.view.View.VISIBLE);
                MessageModel.ResultBean oneBean = list.get(1);
                oneContentTv().setText(MessageType.getDes(oneBean.getType()));
                oneDateTv().setText(UIHelper.formatMessage(oneBean.getSendTime()));
            } else {
                oneMessageLlt().setVisibility(android.view.View.GONE);
            }
            // Stops at the first record with receive status 0 and shows the dot; otherwise each
            // pass sets it invisible. For statuses 1 then 0, the dot is first hidden and then
            // shown.
            for (MessageModel.ResultBean item : list) {
                int status = item.getReceiveStatus();
                if (status == 0) {
                    //有未读
                    pointV().setVisibility(android.view.View.VISIBLE);
                    break;
                } else {
                    pointV().setVisibility(android.view.View.INVISIBLE);
                }
            }
        } else {
            get(R.id.home_message_llt).setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through requestNetwork, so it also refreshes greeting and date and
        // asks for getData(false), not refreshData.
        requestNetwork();
    }


    @Override
    protected void initView() {
        mScrollView = (SmoothScrollView) get(R.id.home_scroll_sv);
        mOperationLlt = (LinearLayout) get(R.id.home_bottom_operation_llt);
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.home_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        mMessageRv = (AutoScrollRecyclerView) get(R.id.home_message_rv);
        // Horizontal layout for the message strip; its adapter is attached later by showMessage.
        mMessageRv.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        mMessageAdapter = new HomeMessageAdapter();

        RecyclerView mRecommendRv = (RecyclerView) get(R.id.home_recommend_rv);
        mRecommendRv.setHasFixedSize(true);
        // Vertical scrolling is disabled so these lists scroll with the outer scroll view instead
        // of on their own.
        mRecommendRv.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecommendAdapter = new HomeProductAdapter();
        mRecommendRv.setAdapter(mRecommendAdapter);

        mRecommendAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View itemView, int position) {
                List<ProductModel.ResultBeanX.ResultBean> data = mRecommendAdapter.getData();
                if (data != null) {
                    // Taps are ignored while a refresh is running; otherwise the item at that
                    // position opens its product page, with a transboundary flag of 1 read as
                    // true.
                    if (!mRefreshLayout.isRefreshing()) {
                        ProductModel.ResultBeanX.ResultBean bean = data.get(position);
                        if (bean != null) {
                            CommonsUtils.toProduct(getContext(), bean.getId(),
                                    bean.getCompanyId(),
                                    bean.getIsTransboundary() == 1,
                                    bean.getClassModel());
                        }
                    }
                }
            }
        });
        RecyclerView mProductRv = (RecyclerView) get(R.id.home_product_rv);
        mProductRv.setHasFixedSize(true);
        mProductRv.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mProductAdapter = new HomeProductAdapter();
        mProductRv.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View itemView, int position) {
                List<ProductModel.ResultBeanX.ResultBean> data = mProductAdapter.getData();
                if (data != null) {
                    if (!mRefreshLayout.isRefreshing()) {
                        ProductModel.ResultBeanX.ResultBean bean = data.get(position);
                        if (bean != null) {
                            CommonsUtils.toProduct(getContext(), bean.getId(),
                                    bean.getCompanyId(),
                                    bean.getIsTransboundary() == 1,
                                    bean.getClassModel());
                        }
                    }
                }
            }
        });

        get(R.id.home_partner_cv).setVisibility(SKApplication.getUserModel().getUser().isLevelSecond() ? android.view.View.GONE : android.view.View.VISIBLE);

        // Registers all seven tappable areas with onClick.
        setOnClickListener(this, R.id.home_support_llt, R.id.home_message_llt, R.id.home_huabei_llt,//花呗
                R.id.home_order_manage_llt, R.id.home_cloud_cv, R.id.home_partner_cv, R.id.groupbuy_banner);
        mReceiver = new HomeReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_REFRESH_MESSAGE");
        // Listens only for the broadcast action that onClick sends after clearing a push count.
        registerReceiver(mLocalBroadcastManager, mReceiver, filter);

        //操作栏动画,随滑动位移和缩放,松手后矫正位置
        mScrollView.setOnScrollListener(new SmoothScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, boolean isScroll) {
                // canScrollY is recomputed on every scroll because the content height changes
                // after data loads or sections are shown and hidden.
                resetCanScrollY();
                if (canScrollY > 0) {
                    updateOperationLlt(scrollY, isScroll);
                }
            }
        });

    }

    /**
     * isScroll false is treated as an active drag and true as the finger lifting. While dragging
     * within canScrollY the bar follows the scroll position proportionally, and past it the bar
     * stays fully collapsed at offset x60 and scale 0.7.
     */
    private void updateOperationLlt(int scrollY, boolean isScroll) {
        if (!isScroll) {
            //滑动状态
            if (scrollY <= canScrollY) {
                scrollAnimation(percent(scrollY), percentScale(scrollY));
            } else {
                scrollAnimation(getResources().getDimensionPixelSize(R.dimen.x60), 0.7f);
            }
        } else {
            //手离开屏幕
            if (scrollY > 0 && scrollY < canScrollY) {
                int y_Abs = getResources().getDimensionPixelSize(R.dimen.x30);
                // With canScrollY 300 and x60 at 90 px, a release at scrollY 120 gives offset 36,
                // which is past an x30 of 45 only if x30 is smaller, so the choice depends on
                // those dimensions. Beyond x30 the page scrolls to canScrollY and the bar
                // collapses; otherwise both return to the top.
                if (mOperationLlt.getTranslationY() > y_Abs) {
                    //已经偏移超过y_Abs,需要跳到最大位置
                    mScrollView.smoothScrollTo(0, canScrollY);
                    correctOperationLlt(getResources().getDimensionPixelSize(R.dimen.x60), 0.7f);
                } else {
                    //恢复原位置
                    mScrollView.smoothScrollTo(0, 0);
                    correctOperationLlt(0, 1);
                }
            }
        }
    }


    /**
     * 位移
     * 缩放 组合
     *
     * @param y      位移 percent
     * @param scaleY percent1
     */
    private void scrollAnimation(float y, float scaleY) {
        // Applied at once with no animation, so the bar tracks the finger exactly. The same factor
        // scales the bar vertically and three of its entries horizontally.
        ViewCompat.setTranslationY(mOperationLlt, y);
        ViewCompat.setScaleY(mOperationLlt, scaleY);
        ViewCompat.setScaleX(get(R.id.home_support_llt), scaleY);
        ViewCompat.setScaleX(get(R.id.home_huabei_llt), scaleY);
        ViewCompat.setScaleX(get(R.id.home_order_manage_llt), scaleY);
    }

    /**
     * 矫正位置 Llt
     */
    private void correctOperationLlt(float y, float scaleY) {
        // Each animator starts from the view's current value, so correction continues smoothly
        // from wherever dragging left the bar.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mOperationLlt, "translationY",
                mOperationLlt.getTranslationY(), y);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mOperationLlt, "scaleY",
                mOperationLlt.getScaleY(), scaleY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(get(R.id.home_support_llt), "scaleX",
                get(R.id.home_support_llt).getScaleX(), scaleY);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(get(R.id.home_huabei_llt), "scaleX",
                get(R.id.home_huabei_llt).getScaleX(), scaleY);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(get(R.id.home_order_manage_llt), "scaleX",
                get(R.id.home_order_manage_llt).getScaleX(), scaleY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, scaleYAnim, scaleX, scaleX2, scaleX3);
        // All five properties animate together over 100 ms.
        animatorSet.setDuration(100).start();
    }

    private float percent(int scrollY) {
        // The arithmetic is in int before the float return. With x60 at 90 px, scrollY 100 and
        // canScrollY 300, 9000 / 300 gives 30 px, and fractional pixels are dropped.
        return getResources().getDimensionPixelSize(R.dimen.x60) * scrollY / canScrollY;
    }

    private float percentScale(int scrollY) {
        // Runs from 1 at the top to 0.7 at canScrollY, matching the 0.7 used once the scroll
        // passes the limit. Halfway there gives 0.85.
        return (float) (1 - 0.3 * scrollY / canScrollY);
    }

    private void initDate() {
        getDateDesTv().setText(getDateDes());
        getDateTv().setText(getDate());
    }

    /**
     * 这里处理网络数据请求
     * 调用mPresenter方法
     */
    @Override
    protected void requestNetwork() {
        initDate();
        if (mPresenter != null) {
            mPresenter.getData(false);
        }
    }

    /**
     * 刷新数据请求
     */
    @Override
    protected void refreshData() {
        if (mPresenter != null) {
            mPresenter.getData(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MESSAGE is the request code matched here; a RESULT_OK return from the message center
        // hides the unread dot.
        if (requestCode == MessageCenterActivity.MESSAGE && resultCode == Activity.RESULT_OK) {
            //从消息中心返回
            pointV().setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * show is a badge count: above zero the badge shows that number, otherwise it is hidden. type
     * 0 picks the customer-service badge, 1 the order badge, and any other value changes nothing.
     */
    private void hideAndShow(int show, int type) {
        //show==0 hide
        //type==0 客服消息
        //type==1 订单消息
        int visible = android.view.View.GONE;
        if (type == 0) {
            TextView viewById = (TextView) get(R.id.home_support_count_tv);
            visible = show > 0 ? android.view.View.VISIBLE : android.view.View.GONE;
            viewById.setVisibility(visible);
            viewById.setText(String.valueOf(show));
        } else if (type == 1) {
            TextView viewById = (TextView) get(R.id.home_order_manage_count_tv);
            visible = show > 0 ? android.view.View.VISIBLE : android.view.View.GONE;
            viewById.setVisibility(visible);
            viewById.setText(String.valueOf(show));
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "BROADCAST_REFRESH_MESSAGE".equals(intent.getAction())) {
                // Counts are read from MainActivity.counts by each PushKey's ordinal, so that
                // list's order must follow the enum's order.
                int cusServiceCount = MainActivity.counts.get(PushKey.CustomerService.ordinal());
                int orderCount = MainActivity.counts.get(PushKey.Order.ordinal());
                hideAndShow(cusServiceCount, 0);
                hideAndShow(orderCount, 1);
            }
        }
    }


}
