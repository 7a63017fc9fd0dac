/*
 * Shows the credit-buy list inside a swipe-to-refresh layout and serves as the contract's view.
 * The activity creates the presenter after this fragment, and the presenter arrives through
 * setPresenter. Once it is set, init and every pull-to-refresh call subscribe on it. Loading is
 * shown and hidden by toggling the refresh spinner.
 */
package me.priviza.youyouyun.module.creditbuy;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;

/**
 * Function: 信用购
 */

public class CreditBuyFragment extends BaseFragment implements CreditBuyContract.View, SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemClickListener {
    private     SwipeRefreshLayout          mRefreshLayout;
    private     CreditBuyContract.Presenter mPresenter;
    private CreditBuyAdapter mCreditBuyAdapter;

    public static CreditBuyFragment newInstance() {
        return new CreditBuyFragment();
    }

    @Override
    protected void init() {
        mRefreshLayout = get(R.id.credit_buy_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        setCreditBuyView();

        // Called with null during setup, and showCreditView shows the empty-state layout with an
        // empty message whatever list it receives.
        showCreditView(null);

        // If init runs before a presenter has been attached, no first load starts here.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(CreditBuyContract.Presenter pPresenter) {
        this.mPresenter = pPresenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_credit_buy;
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {

        }
    }

    @Override
    public void showLoading() {
        // The null check makes a call that comes before init has assigned the layout do nothing.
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
    public void setCreditBuyView() {

    }

    @Override
    public void showCreditView(List<ProductModel.ResultBeanX.ResultBean> pLists) {
        showEmptyView(R.id.credit_buy_empty_llt, true, "");
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onItemClick(View pView, int pPosition) {

    }
}
