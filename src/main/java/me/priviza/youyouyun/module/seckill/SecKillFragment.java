/*
 * Hosts the seckill list inside a SwipeRefreshLayout that is the fragment's root view. init sets
 * up the refresh handler and the RecyclerView adapter, then asks the presenter to load, and a pull
 * to refresh loads again. The presenter is injected through setPresenter and may be null, in which
 * case nothing loads. The isCloud flag travels in the fragment arguments and reaches the presenter
 * through getIsCloud. When the fragment is destroyed, the adapter's countdown timers are
 * cancelled.
 */
package me.priviza.youyouyun.module.seckill;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.SeckillProductModel;

/**
 * 限时秒杀页面
 */

public class SecKillFragment extends BaseFragment implements SecKillContract.View, SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemClickListener {

    private SwipeRefreshLayout mSecKillRefreshLayout;

    private SecKillContract.Presenter mPresenter;
    private SecKillAdapter mSecKillAdapter;

    public static SecKillFragment newInstance(boolean isCloud) {
        SecKillFragment secKillFragment = new SecKillFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCloud", isCloud);
        secKillFragment.setArguments(args);
        return secKillFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_seckill;
    }

    @Override
    protected void init() {

        // The layout's root must be a SwipeRefreshLayout, because the cast fails otherwise.
        mSecKillRefreshLayout = (SwipeRefreshLayout) mRootView;
        mSecKillRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mSecKillRefreshLayout.setOnRefreshListener(this);
        setSecKillView();

        // The first load happens here only if a presenter has already been set by the time init
        // runs.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(SecKillContract.Presenter presenter) {
        mPresenter = presenter;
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
        // Relies on the arguments bundle set by newInstance and falls back to false if the key is
        // absent.
        return getArguments().getBoolean("isCloud", false);
    }

    @Override
    public void setSecKillView() {
        RecyclerView secKillRV = get(R.id.sec_kill_content_rv);
        secKillRV.setHasFixedSize(true);
        secKillRV.setLayoutManager(new LinearLayoutManager(act));
        mSecKillAdapter = new SecKillAdapter();
        secKillRV.setAdapter(mSecKillAdapter);
        mSecKillAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showSecKillView(List<SeckillProductModel> list) {
        mSecKillAdapter.setData(list);
        // An empty list shows the empty placeholder, and any other size hides it.
        if (list.size() == 0) {
            showEmptyView(R.id.sec_kill_empty_llt, true, "");
        } else {
            showEmptyView(R.id.sec_kill_empty_llt, false, "");
        }
    }


    @Override
    public void showLoading() {
        mSecKillRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSecKillRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {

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
        // Stops every row countdown so none of them keeps firing and updating views after the
        // fragment is gone.
        mSecKillAdapter.cancelAllTimers();
    }

}
