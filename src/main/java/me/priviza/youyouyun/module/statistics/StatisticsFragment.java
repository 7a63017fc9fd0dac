/*
 * Renders the statistics screen as one list inside a swipe-to-refresh layout: a header with the
 * period caption and a three-column grid of summary figures, followed by the shared products. The
 * presenter is set from outside; init builds the views and starts the first load. Each refresh or
 * period change asks the presenter to load both data sets again, and the presenter reads the
 * stored period back through getData.
 */
package me.priviza.youyouyun.module.statistics;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.ShareProductModel;
import me.priviza.youyouyun.util.UIHelper;

/**
 * @描述 统计界面的Fragment
 */

public class StatisticsFragment extends BaseFragment implements StatisticsContract.View, SwipeRefreshLayout.OnRefreshListener {

    private StatisticsContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private PreviewAdapter mPreviewAdapter;
    private ShareProductAdapter mShareProductAdapter;
    private View mHeader;
    private RecyclerView mShareProductRv;
    private TextView mTextView;
    private HeaderAndFooterWrapper mWrapper;
    /**
     * Selected period constant, read by the presenter for every request; TODAY matches the
     * header's initial caption.
     */
    private int date = StatisticsActivity.TODAY;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) get(R.id.statistics_refresh_slt);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Order matters: setPreviewView creates mHeader, which setShareProductView then adds to
        // the wrapper; in reverse order a null header would be added.
        setPreviewView();
        setShareProductView();

        // No request is made if no presenter has been set by this point.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(StatisticsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * 在接口请求的时候显示Loading
     */
    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 请求结束后隐藏Loading
     */
    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void setPreviewView() {
        // The header is the first row of the shared-products list, so it scrolls with the
        // products; the params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mHeader = View.inflate(act, R.layout.item_statistics_header, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        mHeader.setLayoutParams(params);

        mTextView = (TextView) get(mHeader, R.id.statistics_share_product_tv);
        mTextView.setText("今日" + UIHelper.getString(R.string.statistics_share_product));

        RecyclerView previewRv = (RecyclerView) get(mHeader, R.id.statistics_preview_rv);
        previewRv.setHasFixedSize(true);
        previewRv.setLayoutManager(new GridLayoutManager(act, 3));

        mPreviewAdapter = new PreviewAdapter();

        previewRv.setAdapter(mPreviewAdapter);
    }

    @Override
    public void showPreviewView(List<String> list) {
        mPreviewAdapter.setData(list);
        // The preview grid lives inside the wrapper's header, so the wrapper is refreshed as well.
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setShareProductView() {
        mShareProductRv = (RecyclerView) get(R.id.statistics_share_product_rv);
        // The list stays invisible until the first product result arrives, and is then shown
        // whatever its size.
        mShareProductRv.setVisibility(View.INVISIBLE);
        mShareProductRv.setHasFixedSize(true);
        mShareProductRv.setLayoutManager(new LinearLayoutManager(act));

        mShareProductAdapter = new ShareProductAdapter();

        mWrapper = new HeaderAndFooterWrapper(mShareProductAdapter);
        mWrapper.addHeaderView(mHeader);
        mShareProductRv.setAdapter(mWrapper);
    }

    @Override
    public void showShareProductView(List<ShareProductModel.ResultBean.DatasBean> datas) {
        mShareProductAdapter.setData(datas);
        mShareProductRv.setVisibility(View.VISIBLE);
        // A null or empty list shows the empty-state image, while the list and its header stay
        // visible.
        if (datas == null || datas.size() == 0) {
            get(R.id.statistics_empty_iv).setVisibility(View.VISIBLE);
        } else {
            get(R.id.statistics_empty_iv).setVisibility(View.GONE);
        }
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads both the summary figures and the product list.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setDate(int date, String selectData) {
        // The period is stored before reloading because the presenter reads it through getData
        // while building each request.
        this.date = date;
        mTextView.setText(selectData + UIHelper.getString(R.string.statistics_share_product));
        onRefresh();
    }

    @Override
    public int getData() {
        return date;
    }


}
