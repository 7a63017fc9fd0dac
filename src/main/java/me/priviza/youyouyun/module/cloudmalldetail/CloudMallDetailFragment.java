/*
 * Shows one category's products in a swipe-to-refresh list and passes user actions to the
 * presenter. A pull calls getProducts(1), and its rows replace the list through showMallView.
 * Scrolling down to the last row calls loadMoreProducts, and those rows are appended through
 * showMoreMallView. The presenter sets and clears mRefreshStatus, which stops a second load-more
 * from starting while one is pending. Tapping a row opens that product's detail page.
 */
package me.priviza.youyouyun.module.cloudmalldetail;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.module.cloudmall.CloudMallAdapter;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * 云商城类型
 */
public class CloudMallDetailFragment extends BaseFragment implements CloudMallDetailContract.View, SwipeRefreshLayout.OnRefreshListener, CloudMallAdapter.OnItemClickListener {

    private CloudMallDetailContract.Presenter mPresenter;

    private SwipeRefreshLayout mMallRefreshLayout;

    private CloudMallAdapter mCloudMallAdapter;

    /**
     * Holds the rows of the first page. showMallView clears and refills it before handing it to
     * the adapter.
     */
    private List<ProductModel.ResultBeanX.ResultBean> productList = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;

    private boolean mRefreshStatus;//是否在刷新状态

    /**
     * The class id is stored in the fragment arguments, and getClassId reads it back from there.
     */
    public static CloudMallDetailFragment newInstance(String ClassId) {
        CloudMallDetailFragment instance = new CloudMallDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("classId", ClassId);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cloud_mall_detail;
    }

    @Override
    protected void init() {

        mMallRefreshLayout = (SwipeRefreshLayout) get(R.id.cloud_mall_detail_refresh_slt);
        mMallRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mMallRefreshLayout.setOnRefreshListener(this);

        /*商品内容列表*/
        setMallView();

        // The first load starts here only if the activity has already set a presenter. Otherwise
        // no request is made.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(CloudMallDetailContract.Presenter presenter) {
        mPresenter = presenter;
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

    @Override
    public String getClassId() {
        // Falls back to an empty string when no class id was stored.
        return getArguments().getString("classId", "");
    }

    /**
     * 商品内容列表
     */
    @Override
    public void setMallView() {
        RecyclerView changeShopRv = (RecyclerView) get(R.id.cloud_mall_detail_content_rv);
        changeShopRv.setHasFixedSize(true);

        linearLayoutManager = new LinearLayoutManager(act);
        changeShopRv.setLayoutManager(linearLayoutManager);

        mCloudMallAdapter = new CloudMallAdapter();
        changeShopRv.setAdapter(mCloudMallAdapter);
        mCloudMallAdapter.setOnItemClickListener(this);

        changeShopRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh stays enabled only while the top edge of the first attached
                // child is at or below the top of the list, so a pull made mid-list scrolls
                // instead of refreshing. An empty list counts as position 0 and keeps refresh
                // enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mMallRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                // Load-more fires when the last visible position reaches the final adapter
                // position while the user scrolls down and no load-more is pending. With 10 rows,
                // lastPosition 9 >= 10 - 1 triggers it. A lone visible row at position 0 never
                // triggers it.
                int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                //数据充足以后
                if (lastPosition != 0 && lastPosition >= linearLayoutManager.getItemCount() - 1 && dy > 0 && !isRefreshing() && mPresenter != null) {
                    mPresenter.loadMoreProducts();
                }
            }
        });
    }

    @Override
    public void showMallView(List<ProductModel.ResultBeanX.ResultBean> mallList) {
        productList.clear();
        productList.addAll(mallList);
        mCloudMallAdapter.setData(act, productList, false, "");

        // An empty first page shows the empty-state view with the message that the merchant has no
        // products of this type. Otherwise that view is hidden.
        if (mallList == null || mallList.isEmpty()) {
            showEmptyView(R.id.cloud_mall_detail_empty_llt, true, "商家暂未上架该类型商品");
        } else {
            showEmptyView(R.id.cloud_mall_detail_empty_llt, false, "");
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshStatus;
    }

    @Override
    public void setRefreshStatus(boolean refreshStatus) {
        mRefreshStatus = refreshStatus;
    }

    @Override
    public void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> mList) {
        // The adapter keeps its own copy of the rows, so the new page is appended to that copy.
        mCloudMallAdapter.getData().addAll(mList);
        //这里修改data后通知数据更新
        mCloudMallAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The refresh layout is null until init runs, so the spinner calls are skipped before
        // then.
        if (mMallRefreshLayout != null) {
            mMallRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mMallRefreshLayout != null) {
            mMallRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        //刷新获得数据
        if (mPresenter != null) {
            // A pull always reloads from page 1, which makes the presenter reset its page counter
            // and replace the rows.
            mPresenter.getProducts(1);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        List<ProductModel.ResultBeanX.ResultBean> data = mCloudMallAdapter.getData();
        ProductModel.ResultBeanX.ResultBean bean1 = data.get(position);
        // Position indexes the adapter's own data, which includes appended pages. An
        // isTransboundary value of exactly 1 becomes the transnational flag, and any other value
        // means false.
        boolean isTransnational = bean1.getIsTransboundary() == 1;
        CommonsUtils.toProduct(getContext(), bean1.getId(),bean1.getCompanyId(), isTransnational, bean1.getClassModel());
    }
}
