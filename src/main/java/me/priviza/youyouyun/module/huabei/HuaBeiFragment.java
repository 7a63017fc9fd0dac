/*
 * Shows a screen where a vertical list of brands (categories) sits beside a two-column grid of
 * that brand's products, with pull-to-refresh reloading both. The fragment builds both lists in
 * init, then asks the presenter for data. The presenter later pushes results back through
 * setCategoryData and setProductData. The field selectId is the one piece of state shared with the
 * presenter: a category click writes it, and getSelected lets the presenter read it before each
 * full reload. A value of -1 means nothing has been chosen yet.
 */
package me.priviza.youyouyun.module.huabei;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductBrandModel;
import me.priviza.youyouyun.model.ProductModel;

public class HuaBeiFragment extends BaseFragment implements HuaBeiContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mCategoryRv;
    private HuabeiCategoryAdapter mCategoryAdapter;
    private HuabeiProductAdapter mProductAdapter;
    private HuaBeiContract.Presenter mPresenter;
    /**
     * Id of the chosen brand, not its row index; -1 until the user taps a category.
     */
    private int selectId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hua_bei;
    }

    public static HuaBeiFragment newInstance() {
        return new HuaBeiFragment();
    }

    @Override
    protected void init() {
        mRefreshLayout = get(R.id.huabei_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        // Both adapters must exist before getData runs, because the presenter's results are
        // written straight into them.
        setCategory();
        setProduct();
        // The presenter is injected through setPresenter, so loading is skipped if none has been
        // attached by this point.
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }

    private void setCategory() {
        mCategoryRv = get(R.id.huabei_category_rv);
        mCategoryRv.setHasFixedSize(true);
        mCategoryRv.setLayoutManager(new LinearLayoutManager(act));
        mCategoryAdapter = new HuabeiCategoryAdapter();
        mCategoryRv.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Highlight the row first, then remember its id so that a later refresh can
                // restore the same brand.
                mCategoryAdapter.setSelected(position);
                selectId = mCategoryAdapter.getData().get(position).getId();
                if (mPresenter != null) {
                    mPresenter.getProduct(selectId);
                }
            }
        });
    }

    private void setProduct() {
        RecyclerView productRv = get(R.id.huabei_product_rv);
        productRv.setHasFixedSize(true);
        // Products are laid out in a grid two columns wide.
        productRv.setLayoutManager(new GridLayoutManager(act, 2));
        mProductAdapter = new HuabeiProductAdapter();
        productRv.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the order screen for the tapped product, passing only the product's id.
                ConfirmOrderActivity.actionStart(act, mProductAdapter.getData().get(position)
                        .getId());
            }
        });
    }

    @Override
    public void setPresenter(HuaBeiContract.Presenter presenter) {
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

    /**
     * Pull-to-refresh reloads brands and products together, not just the current product list.
     */
    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.getData();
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
    public void setCategoryData(List<ProductBrandModel.ResultBean> data, boolean hasSelected) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (hasSelected) {
                    if (selectId == data.get(i).getId()) {
                        mCategoryAdapter.setSelected(i);
                    }
                }
            }
            mCategoryRv.setVisibility(View.VISIBLE);
        } else {
            // An empty or null list hides the brand rail, but the data is still handed to the
            // adapter so it drops any old rows.
            mCategoryRv.setVisibility(View.GONE);
        }
        mCategoryAdapter.setData(data);
    }

    @Override
    public void setProductData(List<ProductModel.ResultBeanX.ResultBean> result) {
        // Data is set before the empty view is toggled, so a null or empty result both clears the
        // grid and shows the message.
        mProductAdapter.setData(result);
        if (result != null && result.size() > 0) {
            showEmptyView(R.id.huabei_empty_llt, false, "");
        } else {
            showEmptyView(R.id.huabei_empty_llt, true, "商家暂未上架该类型商品");
        }
    }

    @Override
    public int getSelected() {
        return selectId;
    }
}
