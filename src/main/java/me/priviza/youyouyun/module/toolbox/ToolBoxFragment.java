/*
 * Drives a toolbox screen: a pull-to-refresh layout, a three-column data grid, paged manager
 * shortcuts with dot indicators, the user's portrait, and a local broadcast receiver. initView
 * builds every view, and the presenter fills the data grid through showDataSetView once
 * requestNetwork calls subscribe. The manager pages are only built if setPresenter ran before
 * initView, because setManagerView reads its items from the presenter. The receiver is registered
 * in initView and unregistered in onDestroy. It reacts to order, chat and portrait broadcasts,
 * then redraws every manager page.
 */
package me.priviza.youyouyun.module.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.DataSetModel;
import me.priviza.youyouyun.module.huabei.ConfirmOrderActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.profilemodify.ProfileModifyActivity;
import me.priviza.youyouyun.module.salestalent.SalesTalentActivity;
import me.priviza.youyouyun.module.statistics.StatisticsActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ImageLoader;

/**
 * desc   :    工具盒_视图层
 */
public class ToolBoxFragment extends BaseViewPagerFragment implements ToolBoxContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected through setPresenter; every use is null-checked, so a fragment without a presenter
     * still shows its placeholder views.
     */
    private ToolBoxContract.Presenter mPresenter;

    /**
     * Kept so onDestroy unregisters from the same manager instance that initView registered with.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    private SwipeRefreshLayout mRefreshLayout;

    private DataSetAdapter mDataSetAdapter;
    /**
     * Holds one RecyclerView per page; the pager adapter and the receiver both read this list, and
     * it stays null when no presenter was set before initView.
     */
    private List<RecyclerView> mManagerViews;//管理的recyclerView 集合  （每页  一个recyclerView）
    private ViewPager mViewPager;
    private LinearLayout mDotView;

    private ImageView mHeader;//头像

    /**
     * Created with the fragment, so the same instance is registered in initView and unregistered
     * in onDestroy.
     */
    private Receiver receiver = new Receiver();

    public static ToolBoxFragment newInstance() {
        return new ToolBoxFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tool_box;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.toolbox_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        //数据集view
        setDataSetView();
        //管理
        setManagerView();
        //个人信息view
        setPersonalView();
        //点击事件
        setOnClickListener(this, R.id.toolbox_personal_rlt,
                R.id.toolbox_talent_rlt,
                R.id.toolbox_more_data_tv,
                R.id.toolbox_huabei_llt);//华贝推广
        //广播注册
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        // A failed registration is only printed; the screen still works but will not react to
        // broadcasts.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("BROADCAST_PORTRAIT_UPDATE");//头像更新广播
            intentFilter.addAction("BROADCAST_NEW_ORDER");//订单
            intentFilter.addAction("BROADCAST_CLEAR_ORDER");//订单
            // This action and BROADCAST_REFRESH_MESSAGE have no case in Receiver, so they only
            // trigger the manager page redraw at the end of onReceive.
            intentFilter.addAction("BROADCAST_NEW_COMPANY_MESSAGE");
            intentFilter.addAction("BROADCAST_RECEIVE_PARTNER_MESSAGE");//融云兼职伙伴消息
            intentFilter.addAction("BROADCAST_RECEIVE_CUSTOMER_MESSAGE");//融云客服消息
            intentFilter.addAction("BROADCAST_REFRESH_MESSAGE");//刷新消息数量
            intentFilter.addAction("BROADCAST_NEW_ADMIN_ORDER");
            registerReceiver(mLocalBroadcastManager, receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestNetwork() {
        // Shared by the first load and pull-to-refresh; without a presenter nothing is requested.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(ToolBoxContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbox_personal_rlt://个人信息
                toPersonal();
                break;
            case R.id.toolbox_talent_rlt://销售天才
                toSalesTalent();
                break;
            case R.id.toolbox_more_data_tv: //更多数据
                StatisticsActivity.actionStart(act);
                break;
            case R.id.toolbox_huabei_llt: //华贝推广
                ConfirmOrderActivity.actionStart(act, "");
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setDataSetView() {// 数据集
        RecyclerView recyclerView = (RecyclerView) get(R.id.toolbox_data_rv);
        recyclerView.setHasFixedSize(true);
        // Three columns with vertical scrolling turned off, so the grid never scrolls on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(act, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        mDataSetAdapter = new DataSetAdapter();
        List<DataSetModel.ResultBean> list = new ArrayList<>();
        // Seeds three placeholder cells ("..." and "0.00") so the grid has its layout before the
        // presenter delivers real data through showDataSetView.
        for (int i = 0; i < 3; i++) {
            DataSetModel.ResultBean bean = new DataSetModel.ResultBean();
            bean.setName("...");
            bean.setValue("0.00");
            list.add(bean);
        }
        mDataSetAdapter.setData(list);
        recyclerView.setAdapter(mDataSetAdapter);
        mDataSetAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StatisticsActivity.actionStart(act);
            }
        });
    }

    @Override
    public void showDataSetView(List<DataSetModel.ResultBean> re) {
        // Replaces the placeholder list wholesale; the item click handler stays attached because
        // it lives on the adapter.
        mDataSetAdapter.setData(re);
    }

    @Override
    public void setManagerView() {//管理模块
        mViewPager = (ViewPager) get(R.id.toolbox_manage_vp);
        mDotView = (LinearLayout) get(R.id.toolbox_dot_llt);
        if (mPresenter != null) {
            List<ManagerBean> mList = mPresenter.getManager();
            mManagerViews = new ArrayList<>();
            // Eight items fit on a page; for example, 10 items give 1.25, rounded up to 2 pages.
            double num = mList.size() * 1.0 / 8;//double 类型  向上取整  ，  因为 int / int 会变为int  ， 有误差
            int totalPage = (int) Math.ceil(num);

            final int COLUMN_NUMBER = 4;//每行的列数目
            if (totalPage > 0) {
                for (int i = 0; i < totalPage; i++) {
                    RecyclerView recyclerView = new RecyclerView(mViewPager.getContext());
                    GridLayoutManager layoutManager = new GridLayoutManager(mViewPager.getContext(), COLUMN_NUMBER) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    ManagerAdapter managerAdapter = new ManagerAdapter(i);
                    // Each page takes a slice of eight items; with 10 items page 1 starts at index
                    // 8, and lastIndex 16 is clamped to 10, so the slice holds 2 items.
                    int beginIndex = i * 8;
                    int lastIndex = beginIndex + 8;
                    if (lastIndex >= mList.size()) {
                        lastIndex = mList.size();
                    }
                    // subList returns a view backed by the presenter's list, not a copy, so the
                    // page shows that list's current items.
                    managerAdapter.setData(mList.subList(beginIndex, lastIndex));
                    recyclerView.setAdapter(managerAdapter);
                    mManagerViews.add(recyclerView);

                    // Adds one dot per page. Its margins are a third of its size on each side; for
                    // example, a 30px dot gets 10px margins.
                    View view = new View(act);
                    int width = act.getResources().getDimensionPixelSize(R.dimen.x15);
                    view.setBackgroundResource(R.drawable.selector_mall_dot);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    int margin = width / 3;
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    mDotView.addView(view, params);
                }
            }

            // Marks the first dot because the pager opens on page 0.
            mDotView.getChildAt(0).setSelected(true);
            // The pages are the prebuilt RecyclerViews themselves. instantiateItem attaches the
            // stored view and returns it as the key, destroyItem detaches it, and isViewFromObject
            // compares by identity.
            mViewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return mManagerViews.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(mManagerViews.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    RecyclerView view = mManagerViews.get(position);
                    container.addView(view);
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Selects only the dot whose index equals the new page and clears all the
                    // others.
                    for (int index = 0; index < mDotView.getChildCount(); index++) {
                        mDotView.getChildAt(index).setSelected(position == index);
                    }
                }
            });
        }
    }

    @Override
    public void setPersonalView() {//头像
        // A failure anywhere in the user and portrait getter chain is printed and leaves the
        // header unchanged.
        try {
            mHeader = (ImageView) get(R.id.toolbox_personal_icon_tv);
            // Runs again on BROADCAST_PORTRAIT_UPDATE, reloading the image from the current user
            // model.
            ImageLoader.load(act, SKApplication.getUserModel().getUser().getPortrait(), mHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-subscribes the presenter. The spinner is expected to be stopped
        // through hideLoading.
        requestNetwork();
    }

    @Override
    public void toPersonal() {//个人信息
        Intent intent = new Intent(act, ProfileModifyActivity.class);
        // Passes the isEdit flag as true to the profile screen.
        intent.putExtra("isEdit", true);
        startActivity(intent);
    }

    @Override
    public void toSalesTalent() {//销售天才
        CommonsUtils.to(this, SalesTalentActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is removed before the presenter unsubscribes. A failed unregister is
            // printed so that unsubscribe still runs.
            unregisterReceiver(mLocalBroadcastManager, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only the listed actions change state. BROADCAST_NEW_COMPANY_MESSAGE and
                // BROADCAST_REFRESH_MESSAGE fall through to default.
                switch (intent.getAction()) {
                    case "BROADCAST_PORTRAIT_UPDATE":// 修改头像
                        setPersonalView();
                        break;
                    case "BROADCAST_NEW_ORDER": //新的订单
                        // A new order reloads only the data grid, not the whole screen.
                        if (mPresenter != null) {
                            mPresenter.getDataSet();
                        }
                        break;
                    case "BROADCAST_CLEAR_ORDER": //清空订单推送消息
                        // Clears the stored order push messages and resets the order count kept on
                        // MainActivity.
                        CommonsUtils.clearPushMessage(MainActivity.getOrderPushMessage());
                        MainActivity.clearPushCount(PushKey.Order);
                        break;
                    case "BROADCAST_RECEIVE_PARTNER_MESSAGE": //融云兼职伙伴聊天消息通知
                        // Increments the partner chat count on MainActivity. The redraw below then
                        // repaints the manager pages.
                        MainActivity.addPushCount(PushKey.RC);
                        break;
                    case "BROADCAST_RECEIVE_CUSTOMER_MESSAGE"://融云客服消息通知
                        MainActivity.addPushCount(PushKey.CustomerService);
                        break;
                    case "BROADCAST_NEW_ADMIN_ORDER": //清空管理员推送消息
                        CommonsUtils.clearPushMessage(MainActivity.getAdminMessageIds());
                        MainActivity.clearPushCount(PushKey.Admin);
                        break;
                    default:
                        break;
                }
            }
            // Runs after every broadcast, handled or not, so each manager page adapter rebinds
            // after push counts change. It is skipped when no pages were built.
            if (mManagerViews != null && mManagerViews.size() > 0) {
                for (RecyclerView view : mManagerViews) {
                    view.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

}
