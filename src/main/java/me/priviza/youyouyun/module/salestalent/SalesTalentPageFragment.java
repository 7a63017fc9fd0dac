/*
 * Shows one ranking page: a top-three block with avatar, name and formatted sales for places one
 * to three, and a list for the places after them. It keeps the selected tab index for the
 * presenter to read, and both a swipe-to-refresh and the activity's tab change go through
 * onRefresh to the presenter's subscribe. The presenter pushes results into setData and toggles
 * the refresh spinner through showLoading and hideLoading.
 */
package me.priviza.youyouyun.module.salestalent;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.SalesTalentModel;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.TextUtils;
import me.priviza.youyouyun.view.CircleImageView;

public class SalesTalentPageFragment extends BaseFragment implements SalesTalentContract.View, SwipeRefreshLayout.OnRefreshListener {

    private SalesTalentContract.Presenter mPresenter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private android.view.View topThreeLLT;

    private android.view.View firstView;
    private CircleImageView firstPicIv;
    private TextView firstNameTV;
    private TextView firstSalesTV;

    private android.view.View secondView;
    private CircleImageView secondPicIv;
    private TextView secondNameTV;
    private TextView secondSalesTV;

    private android.view.View thirdView;
    private CircleImageView thirdPicIv;
    private TextView thirdNameTV;
    private TextView thirdSalesTV;

    private SalesTalentPageAdapter adapter;
    /**
     * Selected tab index read by the presenter; starts at 0 to match the first tab.
     */
    private int index = 0;


    public static SalesTalentPageFragment newInstance() {
        return new SalesTalentPageFragment();
    }

    @Override
    public void setPresenter(SalesTalentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sales_talent_page;
    }

    @Override
    protected void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) get(R.id.sales_talent_page_slt);
        swipeRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        swipeRefreshLayout.setOnRefreshListener(this);

        topThreeLLT = get(R.id.sales_talent_page_top_three_llt);

        firstView = get(R.id.sales_talent_first_rlt);
        firstPicIv = (CircleImageView) get(R.id.sales_talent_first_pic_cv);
        firstNameTV = (TextView) get(R.id.sales_talent_first_name_tv);
        firstSalesTV = (TextView) get(R.id.sales_talent_first_sales_tv);

        secondView = get(R.id.sales_talent_second_rlt);
        secondPicIv = (CircleImageView) get(R.id.sales_talent_second_pic_cv);
        secondNameTV = (TextView) get(R.id.sales_talent_second_name_tv);
        secondSalesTV = (TextView) get(R.id.sales_talent_second_sales_tv);

        thirdView = get(R.id.sales_talent_third_rlt);
        thirdPicIv = (CircleImageView) get(R.id.sales_talent_third_pic_cv);
        thirdNameTV = (TextView) get(R.id.sales_talent_third_name_tv);
        thirdSalesTV = (TextView) get(R.id.sales_talent_third_sales_tv);

        RecyclerView rv = (RecyclerView) get(R.id.sales_talent_content_rv);
        // Vertical scrolling is turned off for this list, so it does not scroll on its own within
        // the page.
        LinearLayoutManager manager = new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(manager);
        adapter = new SalesTalentPageAdapter();
        rv.setAdapter(adapter);

        // Loads here only if a presenter was attached before the views were built; otherwise the
        // first load waits for onRefresh.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setData(SalesTalentModel model) {
        List<SalesTalentModel.ResultBean> data = model.getResult();
        // With no entries, the list is emptied, the whole top-three block is hidden and the
        // method returns.
        if (data == null || data.size() <= 0) {
            adapter.setData(new ArrayList<SalesTalentModel.ResultBean>());
            topThreeLLT.setVisibility(android.view.View.GONE);
            return;
        }
        // From here size is at least 1, so the first slot is always shown and needs no else
        // branch.
        int size = data.size();

        if (size > 0) {
            SalesTalentModel.ResultBean first = data.get(0);
            firstView.setVisibility(android.view.View.VISIBLE);
            ImageLoader.load(act, first.getPortrait(), firstPicIv);
            firstNameTV.setText(TextUtils.phoneToText(first.getName()));
            firstSalesTV.setText("业绩：￥" + NumberUtils.formatNumber(first.getSumMoney()));
        }

        // Visibility is set in both branches because the same views are reused across refreshes;
        // going from 5 entries to 2, for example, must hide the third slot again.
        if (size > 1) {
            SalesTalentModel.ResultBean second = data.get(1);
            secondView.setVisibility(android.view.View.VISIBLE);
            ImageLoader.load(act, second.getPortrait(), secondPicIv);
            secondNameTV.setText(TextUtils.phoneToText(second.getName()));
            secondSalesTV.setText("业绩：￥" + NumberUtils.formatNumber(second.getSumMoney()));
        } else {
            secondView.setVisibility(android.view.View.GONE);
        }

        if (size > 2) {
            SalesTalentModel.ResultBean third = data.get(2);
            thirdView.setVisibility(android.view.View.VISIBLE);
            ImageLoader.load(act, third.getPortrait(), thirdPicIv);
            thirdNameTV.setText(TextUtils.phoneToText(third.getName()));
            thirdSalesTV.setText("业绩：￥" + NumberUtils.formatNumber(third.getSumMoney()));
        } else {
            thirdView.setVisibility(android.view.View.GONE);
        }

        // With 5 entries, subList(3, 5) passes entries 3 and 4, shown by the adapter as ranks 4
        // and 5; subList is a view over the model's list, not a copy. With 3 or fewer entries the
        // list is cleared.
        if (size > 3) {
            List<SalesTalentModel.ResultBean> fourData = data.subList(3, size);
            adapter.setData(fourData);
        } else {
            adapter.setData(new ArrayList<SalesTalentModel.ResultBean>());
        }

        // Set after the slots are filled, since the empty case above may have hidden the block.
        topThreeLLT.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public int getSelectPosition() {
        return index;
    }

    @Override
    public void setSelectPosition(int position) {
        index = position;
    }

    @Override
    public void showLoading() {
        // The layout is null until init has run, so a load started before then leaves the spinner
        // alone.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void onRefresh() {
        // Reached both from a swipe and from the activity after a tab change; the request uses
        // whatever index setSelectPosition stored last.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }
}
