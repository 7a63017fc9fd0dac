/*
 * Lets the user pick products from a category-tabbed, paged two-column grid while a horizontal
 * strip shows the current picks, and hands the result back when saving. The arguments bundle
 * carries the mode, a JSON array of preselected ids, the selection limit and an extra string. The
 * presenter loads categories and product pages and pushes them in through the show methods. The
 * selection lives in two lists kept in step: ids, which the grid adapter reads to mark items, and
 * beans, which the strip displays. On save, mode 0 returns the ids, mode 2 returns ids and names,
 * and mode 1 hands the ids to the presenter, which ends with saveSuccess.
 */
package me.priviza.youyouyun.module.productpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.module.mall.CategoryAdapter;
import me.priviza.youyouyun.util.UIHelper;

/**
 * View side of the picker contract: the getters expose the arguments, the chosen category, the
 * sort order and the cloud flag through the contract, and the show methods receive loaded data.
 */
public class ProductPickerFragment extends BaseFragment implements ProductPickerContract.View, SwipeRefreshLayout.OnRefreshListener {
    private ProductPickerContract.Presenter mPresenter;
    private TabLayout mTabLayout;
    private RecyclerView mMallRecyclerView;
    private SwipeRefreshLayout mMallRefreshLayout;
    private TextView mArrow;
    private ProductPickerAdapter mProductPickerAdapter;
    private String mClassId = "";
    private ProductParams.SortType mSortType = ProductParams.SortType.Default;
    /**
     * Set through setRefreshStatus and checked by the scroll listener, so reaching the bottom does
     * not start another page while one is loading.
     */
    private boolean mRefreshStatus;
    /**
     * The same list instance is handed to each new grid adapter, so showMallView and
     * showMoreMallView change it in place and only need to notify.
     */
    private List<ProductModel.ResultBeanX.ResultBean> productList = new ArrayList<>();
    /**
     * Index of the last chosen tab; isCloud compares it with the last tab, and the dropdown
     * highlights it.
     */
    private int currentPosition = 0;
    /**
     * Mirrors the tab titles in order, so a dropdown position is also a tab position.
     */
    private List<String> categoryText;
    /**
     * Server categories; tab i from 2 onward maps to levelOne.get(i - 2).
     */
    private List<ProductClassModel.ResultBean.ClassesBean> levelOne;
    private List<CustomerIntentionProductModel.ResultBean> selectedProductList = new ArrayList<>();
    /**
     * Kept in step with selectedProductList; this list is passed to the grid adapter, so changing
     * it changes which items show as selected.
     */
    private List<String> selectedIdList = new ArrayList<>();
    private List<String> selectedNameList = new ArrayList<>();
    private RecyclerView mSelectedRv;
    private ProductPickerSelectedAdapter mSelectedAdapter;

    /**
     * A maxSelected of -1 means no limit, as checked in the grid click handler.
     */
    public static ProductPickerFragment newInstance(int mode, String productListJson, int maxSelected, String extra) {
        ProductPickerFragment fragment = new ProductPickerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("productListJson", productListJson);
        bundle.putInt("maxSelected", maxSelected);
        bundle.putString("extra", extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(ProductPickerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_picker;
    }

    @Override
    protected void init() {
        mMallRefreshLayout = get(R.id.mall_refresh_slt);
        mMallRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mMallRefreshLayout.setOnRefreshListener(this);

        categoryText = new ArrayList<>();

        // Preselected ids are loaded before setMallView builds the grid adapter, so those items
        // show as selected on the first page.
        selectedIdList.addAll(getProducts());
        setSelectedView();
        setMenuLayout();
        setMallView();

        // Subscribed last so every view the presenter may call into already exists.
        if (null != mPresenter) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mall_category_down_llt) {
            showDownPop(v);
        }
    }

    @Override
    public void onRefresh() {
        if (null != mPresenter) {
            mPresenter.requestData(false, false, true, 1);
        }
    }

    @Override
    public int getMode() {
        return getArguments().getInt("mode");
    }

    @Override
    public List<String> getProducts() {
        // A null parse result becomes an empty, modifiable list, so init can addAll it without
        // checks.
        List<String> products = JSON.parseArray(getArguments().getString("productListJson"), String.class);
        if (null != products) {
            return products;
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public int getMaxSelected() {
        return getArguments().getInt("maxSelected");
    }

    @Override
    public String getExtra() {
        return getArguments().getString("extra");
    }

    @Override
    public void setClassId(String id) {
        mClassId = id;
    }

    @Override
    public String getClassId() {
        return mClassId;
    }

    @Override
    public void setSortType(ProductParams.SortType sortType) {
        mSortType = sortType;
    }

    @Override
    public ProductParams.SortType getSortType() {
        return mSortType;
    }

    @Override
    public void setSelectedView() {
        mSelectedRv = get(R.id.product_picker_selected_rv);
        mSelectedRv.setHasFixedSize(true);
        mSelectedRv.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        mSelectedAdapter = new ProductPickerSelectedAdapter();
        mSelectedRv.setAdapter(mSelectedAdapter);
        mSelectedAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removing from the strip drops both the id and the bean, then refreshes both
                // adapters so the grid clears that item's mark too.
                CustomerIntentionProductModel.ResultBean productBean = mSelectedAdapter.getData().get(position);
                String productId = productBean.getId();
                if (selectedIdList.contains(productId)) {
                    selectedIdList.remove(productId);
                }
                selectedProductList.remove(productBean);
                mSelectedAdapter.notifyDataSetChanged();
                mProductPickerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showSelectedView(List<CustomerIntentionProductModel.ResultBean> list) {
        // Both lists are replaced and the ids are rebuilt from the beans, so the presenter's list
        // wins over the ids from the arguments; for example, arguments ["a","b"] and a returned
        // list holding only a leave the ids as ["a"].
        selectedProductList.clear();
        selectedIdList.clear();
        selectedProductList.addAll(list);

        for (CustomerIntentionProductModel.ResultBean bean : selectedProductList) {
            selectedIdList.add(bean.getId());
        }
        mSelectedAdapter.setData(selectedProductList);
    }


    @Override
    public void setMenuLayout() {
        mTabLayout = get(R.id.mall_category_tlt);
        mArrow = get(R.id.mall_category_arrow_tv);
        //设置Icon图标
        UIHelper.setFontType(mArrow, "fonts/iconfonts.ttf");
        setOnClickListener(this, R.id.mall_category_down_llt);
    }

    @Override
    public void showCategoryView(List<ProductClassModel.ResultBean.ClassesBean> list) {
        levelOne = list;
        // Tabs and categoryText are rebuilt together, starting with the two fixed entries that
        // chooseCategory maps to loadAll and loadNew.
        mTabLayout.removeAllTabs();
        categoryText.clear();
        mTabLayout.addTab(mTabLayout.newTab().setText(UIHelper.getString(R.string.all)));
        mTabLayout.addTab(mTabLayout.newTab().setText("最新上线"));
        categoryText.add(UIHelper.getString(R.string.all));
        categoryText.add("最新上线");

        for (ProductClassModel.ResultBean.ClassesBean bean : list) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(bean.getName());
            mTabLayout.addTab(tab);
            categoryText.add(bean.getName());
        }

        // The cloud tab is appended last except in mode 1; with three categories, mode 0 has six
        // tabs with cloud at index 5, while mode 1 has five tabs.
        if (1 != getMode()) {
            mTabLayout.addTab(mTabLayout.newTab().setText("云商"));
            categoryText.add("云商");
        }

        //setTab监听
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                chooseCategory(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void showDownPop(View v) {
        // The dropdown is a five-column grid of the same titles, with the current position
        // highlighted.
        RecyclerView recyclerView = (RecyclerView) View.inflate(act, R.layout.item_mall_down_category, null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(act, 5));
        CategoryAdapter adapter = new CategoryAdapter();
        adapter.setIndex(currentPosition);
        adapter.setData(categoryText);
        recyclerView.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(recyclerView, ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Any touch on the dropdown grid dismisses it; returning false leaves the event
        // unconsumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // Rotating the arrow back on dismiss also covers outside taps, not only item clicks.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                downArrow();
            }
        });
        popupWindow.showAsDropDown(v);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions line up because categoryText mirrors the tabs.
                mTabLayout.getTabAt(position).select();
                chooseCategory(position);
                popupWindow.dismiss();
                downArrow();
            }
        });
        // The arrow flips up once the popup is shown and flips back in the dismiss listener.
        upArrow();
    }

    @Override
    public void chooseCategory(int position) {
        currentPosition = position;
        // Rebuilds the grid adapter and hides the list until showMallView delivers the new
        // category's products.
        setMallView();
        if (position == 0) {
            mPresenter.loadAll();
        } else if (position == 1) {
            mPresenter.loadNew();
        } else if (position == mTabLayout.getTabCount() - 1 && 1 != getMode()) {
            mPresenter.loadCloud();
        } else {
            mPresenter.loadOthers(levelOne.get(position - 2).getId());
        }
    }

    @Override
    public boolean isCloud() {
        // The cloud tab is the last one, and mode 1 has none.
        return 1 != getMode() && currentPosition == mTabLayout.getTabCount() - 1;
    }

    @Override
    public void upArrow() {
        // Rotates half a turn about the arrow's centre; fillAfter keeps the flipped state after
        // the animation ends.
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow.startAnimation(animation);
    }

    @Override
    public void downArrow() {
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow.startAnimation(animation);
    }

    @Override
    public void setMallView() {
        mMallRecyclerView = get(R.id.mall_content_rv);
        // 初始时隐藏商城列表
        mMallRecyclerView.setVisibility(View.INVISIBLE);
        mMallRecyclerView.setHasFixedSize(true);
        final GridLayoutManager mLayoutManager = new GridLayoutManager(act, 2);
        mMallRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter gets selectedIdList itself rather than a copy of its contents, so later
        // additions and removals show up on notify.
        mProductPickerAdapter = new ProductPickerAdapter(selectedIdList);
        mProductPickerAdapter.setData(productList);
        mMallRecyclerView.setAdapter(mProductPickerAdapter);
        mProductPickerAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductModel.ResultBeanX.ResultBean bean = mProductPickerAdapter.getData().get(position);
                String id = bean.getId();
                String name = bean.getName();
                List<String> imagePath = bean.getImagePath();

                // Tapping a selected item deselects it; the backward loop removes every bean with
                // that id without skipping any after a removal.
                if (selectedIdList.contains(id)) {
                    selectedIdList.remove(id);
                    for (int i = selectedProductList.size() - 1; i >= 0; i--) {
                        if (id.equals(selectedProductList.get(i).getId())) {
                            selectedProductList.remove(i);
                        }
                    }
                } else {
                    // With a limit of 3 and three items already picked, this shows a toast and
                    // adds nothing; -1 skips the check.
                    if (-1 != getMaxSelected() && selectedIdList.size() >= getMaxSelected()) {
                        UIHelper.showToast("最多只能选择" + getMaxSelected() + "个！");
                    } else {
                        CustomerIntentionProductModel.ResultBean addBean = new CustomerIntentionProductModel.ResultBean();
                        addBean.setId(id);
                        addBean.setName(name);
                        // The selected bean stores the image list as a JSON string, so the list is
                        // serialized here.
                        addBean.setImagePath(JSON.toJSONString(imagePath));
                        selectedIdList.add(id);
                        selectedProductList.add(addBean);
                        // Scrolls the strip to the item just added.
                        mSelectedRv.scrollToPosition(selectedProductList.size() - 1);
                    }
                }

                // The tapped grid item is refreshed even when the limit blocked the addition.
                mProductPickerAdapter.choose(position);
                mSelectedAdapter.notifyDataSetChanged();
            }
        });

        // setMallView runs on every category change, so old scroll listeners are cleared first
        // rather than stacked.
        mMallRecyclerView.clearOnScrollListeners();
        mMallRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean enable = true;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // 第一个Item置顶后再向下拉，刷新控件可用
                    enable = recyclerView.getChildAt(0).getTop() >= 0;
                }
                mMallRefreshLayout.setEnabled(enable);
                // 获取当前显示的最后一条的下标
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // 判断是否划到底部
                if (lastPosition != 0
                        && lastPosition >= mLayoutManager.getItemCount() - 1
                        // 用来标记是否正在向上划或者向下滑（dy：上下 dx：左右）
                        && dy > 0
                        // 判断是否在刷新
                        && !isRefreshing()
                        && mPresenter != null
                        ) {
                    mPresenter.loadMoreProducts();
                }
            }
        });
    }

    @Override
    public void showMallView(List<ProductModel.ResultBeanX.ResultBean> list) {
        // The list is replaced in place; an empty result shows the empty-state view instead of a
        // blank grid.
        productList.clear();
        productList.addAll(list);
        mProductPickerAdapter.notifyDataSetChanged();

        if (0 == list.size()) {
            showEmptyView(R.id.mall_empty_llt, true, "商家暂未上架该类型商品");
        } else {
            showEmptyView(R.id.mall_empty_llt, false, "");
        }

        // Undoes the hiding done in setMallView.
        mMallRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshStatus;
    }

    @Override
    public void setRefreshStatus(boolean loading) {
        mRefreshStatus = loading;
    }

    @Override
    public void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> list) {
        // Appends the next page behind the products already shown.
        productList.addAll(list);
        mProductPickerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        mMallRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mMallRefreshLayout.setRefreshing(false);
    }

    @Override
    public void saveSuccess() {
        // Reached after the mode 1 save path; the intent goes back unchanged.
        act.setResult(Activity.RESULT_OK, getIntent());
        finishActivity();
    }

    @Override
    public void save() {
        Intent data = getIntent();
        // Only modes 0, 1 and 2 are handled; any other mode makes save do nothing.
        switch (getMode()) {
            case 0:
                data.putExtra("selected_id_json", JSON.toJSONString(selectedIdList));
                act.setResult(Activity.RESULT_OK, data);
                finishActivity();
                break;
            case 1:
                mPresenter.modifyCounter(getExtra(), selectedIdList);
                break;
            case 2:
                data.putExtra("selected_id_json", JSON.toJSONString(selectedIdList));
                data.putExtra("selected_name_json", JSON.toJSONString(getSelectedNameList()));
                act.setResult(Activity.RESULT_OK, data);
                finishActivity();
                break;
        }
    }

    @Override
    public List<String> getSelectedNameList() {
        // The shared buffer is rebuilt on every call, so the names follow the current selection
        // order.
        selectedNameList.clear();
        for (CustomerIntentionProductModel.ResultBean bean : selectedProductList) {
            selectedNameList.add(bean.getName());
        }
        return selectedNameList;
    }
}
