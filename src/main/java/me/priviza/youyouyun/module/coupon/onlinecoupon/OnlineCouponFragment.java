/*
 * Shows online coupons in a pull-to-refresh list. init sets up the refresh layout and adapter,
 * then asks the presenter to load if one is already set; a swipe reloads the same way. Results
 * arrive through showCouponView, which fills the adapter and toggles an empty hint. Tapping a row
 * opens the coupon detail screen by id, and onDestroy releases the presenter.
 */
package me.priviza.youyouyun.module.coupon.onlinecoupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CouponModel;
import me.priviza.youyouyun.module.coupon.coupondetail.CouponDetailActivity;

/**
 * 优惠券列表
 */

public class OnlineCouponFragment extends BaseFragment implements OnlineCouponContract.View,SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Null until setPresenter is called, so every use is guarded.
     */
    private OnlineCouponContract.Presenter mPresenter;

    private OnlineCouponAdapter mOnlineCouponAdapter;

    public static OnlineCouponFragment newInstance() {
        return new OnlineCouponFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_online_coupon;
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.coupon_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView mRecyclerView = (RecyclerView) get(R.id.coupon_content_rv);
        mRecyclerView.setHasFixedSize(true);// 设置RecyclerView是否固定大小 提高性能
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));

        mOnlineCouponAdapter = new OnlineCouponAdapter();
        mRecyclerView.setAdapter(mOnlineCouponAdapter);
        mOnlineCouponAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(act,CouponDetailActivity.class);
                // The id goes under the key cid. position indexes the adapter's current data, so
                // it refers to the list last passed to setData.
                intent.putExtra("cid",mOnlineCouponAdapter.getData().get(position).getId());
                act.startActivity(intent);
            }
        });


        // Loading here depends on setPresenter having run before init. Otherwise the first load
        // waits for a pull to refresh.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(OnlineCouponContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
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
        // The swipe spinner doubles as the loading indicator for presenter requests.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showCouponView(List<CouponModel.ResultBean.CouponsBean> coupons) {
        // Data is set before the empty check, so a null or empty list first clears the old rows
        // and then shows the hint.
        mOnlineCouponAdapter.setData(coupons);
        if(coupons == null || coupons.isEmpty()){
            showEmptyView(R.id.coupon_empty_llt, true, "暂未有优惠券");
        }else{
            showEmptyView(R.id.coupon_empty_llt, false, "");
        }
    }

    @Override
    public void onRefresh() {
        if(mPresenter!=null){
            mPresenter.subscribe();
        }
    }
}
