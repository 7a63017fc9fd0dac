/*
 * Shows password coupons in a pull-to-refresh list. init prepares the refresh layout and adapter
 * and, if a presenter is already set, asks it to load; a swipe reloads the same way. The presenter
 * calls back showCouponView, which fills the adapter and toggles an empty hint. Tapping a row
 * serialises that coupon to JSON for the detail screen, and onDestroy releases the presenter.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CouponCipherModel;
import me.priviza.youyouyun.module.coupon.passwordcoupondetail.PasswordCouponDetailActivity;

/**
 * 密码券列表
 */

public class PasswordCouponFragment extends BaseFragment implements PasswordCouponContract.View,SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Null until setPresenter is called, so every use is guarded.
     */
    private PasswordCouponContract.Presenter mPresenter;

    private PasswordCouponAdapter mPasswordCouponAdapter;

    public static PasswordCouponFragment newInstance() {
        return new PasswordCouponFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_password_coupon;
    }

    @Override
    protected void init() {

        mRefreshLayout = (SwipeRefreshLayout) get(R.id.password_coupon_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView mRecyclerView = (RecyclerView)get(R.id.password_coupon_content_rv);
        mRecyclerView.setHasFixedSize(true);// 设置RecyclerView是否固定大小 提高性能
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));

        mPasswordCouponAdapter = new PasswordCouponAdapter();
        mRecyclerView.setAdapter(mPasswordCouponAdapter);
        mPasswordCouponAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole coupon object is passed as a fastjson string rather than just an id.
                // position indexes the list last given to setData.
                PasswordCouponDetailActivity.actionStart(act, JSON.toJSONString(mPasswordCouponAdapter.getData().get(position)));
            }
        });



        // Loads only when setPresenter ran before init. Otherwise the first load waits for a pull
        // to refresh.
        if(mPresenter!=null){
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(PasswordCouponContract.Presenter presenter) {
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
    public void showCouponView(List<CouponCipherModel.ResultBean.CouponciphersBean> couponciphers) {
        // The list is set first, clearing old rows, even when it is null or empty; then the hint
        // is shown or hidden.
        mPasswordCouponAdapter.setData(couponciphers);
        if(couponciphers == null || couponciphers.isEmpty()){
            showEmptyView(R.id.password_coupon_empty_llt, true, "暂未有优惠券");
        }else{
            showEmptyView(R.id.password_coupon_empty_llt, false, "");
        }
    }

    @Override
    public void onRefresh() {
        if(mPresenter!=null){
            mPresenter.subscribe();
        }
    }
}
