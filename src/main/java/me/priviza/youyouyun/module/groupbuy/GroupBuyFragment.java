/*
 * Shows the group-buy list inside a swipe-to-refresh layout and sends every load request to its
 * presenter. init wires the refresh listener, builds the list and adapter, registers a local
 * broadcast receiver and starts the first load. Swipes and "BROADCAST_COMMISSION_SHOW" broadcasts
 * call subscribe again. If no presenter is set when init runs, no first load happens. onDestroy
 * unsubscribes the presenter and unregisters the receiver.
 */
package me.priviza.youyouyun.module.groupbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;

public class GroupBuyFragment extends BaseFragment implements GroupBuyContract.View, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mGroupRefreshLayout;
    private RecyclerView mGroupRecyclerView;
    private GroupBuyAdapter mGroupBuyAdapter;
    private GroupBuyContract.Presenter mPresenter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Receiver receiver = new Receiver();

    /**
     * Storing the flag in the arguments Bundle lets getIsCloud read it back even after the system
     * recreates the fragment from saved state.
     */
    public static GroupBuyFragment newInstance(boolean isReal) {
        GroupBuyFragment fragment = new GroupBuyFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCloud", isReal);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_group_buy;
    }

    @Override
    protected void init() {
        // The layout's root view is cast directly, so fragment_group_buy must have a
        // SwipeRefreshLayout as its root or this throws ClassCastException.
        mGroupRefreshLayout = (SwipeRefreshLayout) mRootView;
        mGroupRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mGroupRefreshLayout.setOnRefreshListener(this);//设置刷新
        setGroupBuyView();//初始化拼团列表
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_COMMISSION_SHOW");
        registerReceiver(mLocalBroadcastManager, receiver, intentFilter);
        if (mPresenter != null) {
            mPresenter.subscribe();//请求拼团信息
        }
    }

    @Override
    public void setPresenter(GroupBuyContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public boolean getIsCloud() {
        // Requires the fragment to have been built through newInstance, since getArguments is
        // otherwise null; an absent key gives false.
        return getArguments().getBoolean("isCloud", false);
    }

    @Override
    public void setGroupBuyView() {
        mGroupRecyclerView = (RecyclerView) get(R.id.groupbuy_content_rv);
        mGroupRecyclerView.setHasFixedSize(true);
        mGroupRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        // Each call puts a new, empty adapter in place, so a reload through the receiver starts
        // from an empty list until data arrives.
        mGroupBuyAdapter = new GroupBuyAdapter();
        mGroupRecyclerView.setAdapter(mGroupBuyAdapter);
    }

    @Override
    public void showGroupBuyView(List<SpecialModel> data) {
        mGroupBuyAdapter.setData(data);
        // An empty list shows the empty-state layout. Any rows hide it again, so a refresh that
        // returns data clears an earlier empty state.
        if (data.size() == 0) {
            showEmptyView(R.id.groupbuy_empty_llt, true, "");
        } else {
            showEmptyView(R.id.groupbuy_empty_llt, false, "");
        }
    }

    @Override
    public void showLoading() {
        mGroupRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mGroupRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (mLocalBroadcastManager != null) {
            unregisterReceiver(mLocalBroadcastManager, receiver);
        }
    }

    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips reloading while the host activity is finishing, so no view work or request
            // starts for a screen that is going away.
            if (!act.isFinishing()) {
                setGroupBuyView();
                onRefresh();
            }
        }
    }
}
