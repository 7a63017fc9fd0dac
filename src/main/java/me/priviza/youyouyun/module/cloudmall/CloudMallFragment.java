/*
 * Builds and drives the mall screen: one vertical list whose wrapper adapter holds a category grid
 * and an image carousel as header views above the product rows, which the presenter fills through
 * the view callbacks. init creates the carousel, the grid and the list in that order, because
 * setMallView adds the first two as headers, and then asks the presenter to load. Pull-to-refresh
 * reruns that load. Scrolling down to the last row asks for the next page unless mRefreshStatus
 * shows a page request still open. Taps on a carousel image, a grid cell, a shortcut or a product
 * row open other screens.
 */
package me.priviza.youyouyun.module.cloudmall;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.module.award.AwardActivity;
import me.priviza.youyouyun.module.categoryall.CategoryAllActivity;
import me.priviza.youyouyun.module.cloudmalldetail.CloudMallDetailActivity;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationActivity;
import me.priviza.youyouyun.module.groupbuy.GroupBuyActivity;
import me.priviza.youyouyun.module.seckill.SeckillActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.TopViewPager;

/**
 * Description:云商城
 */
public class CloudMallFragment extends BaseFragment implements CloudMallContract.View, SwipeRefreshLayout.OnRefreshListener, CloudMallAdapter.OnItemClickListener {


    /**
     * Assigned when the presenter's constructor calls setPresenter; every use below checks it for
     * null first.
     */
    private CloudMallContract.Presenter mPresenter;
    private RecyclerView mCategoryView;
    private SwipeRefreshLayout mMallRefreshLayout;
    private TopViewPager mTopViewPager;
    private View mExtensionView;
    private RecyclerView mMallRecyclerView;
    private CloudMallAdapter mCloudMallAdapter;
    private HeaderAndFooterWrapper mHeaderWrapper;
    private CloudCategoryAdapter mCategoryAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the same rows the mall adapter shows, so a click position in onItemClick maps to the
     * product. Reloads clear it and load-more appends to it and to the adapter's copy.
     */
    private List<ProductModel.ResultBeanX.ResultBean> productList = new ArrayList<>();
    /**
     * True while a next-page request is open and for about a second after its rows are applied.
     * The scroll listener reads it through isRefreshing, so repeated scroll events at the bottom
     * don't start overlapping requests.
     */
    private boolean mRefreshStatus;
    /**
     * JSON of every level-one category from the last showCategoryView, handed whole to the
     * all-categories screen, since the grid may show only some of them.
     */
    private String categoryJson;
    /**
     * The empty bean appended as the eighth grid cell when there are more than eight categories.
     */
    private ProductClassModel.ResultBean.ClassesBean mAllCategoryItem = new ProductClassModel.ResultBean.ClassesBean();

    public static CloudMallFragment newInstance() {
        return new CloudMallFragment();
    }

    @Override
    public void setPresenter(CloudMallContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cloud_mall;
    }

    @Override
    protected void init() {
        // The carousel and grid must exist before setMallView adds them as list headers. The
        // presenter is subscribed last, so its callbacks find every view in place.
        mMallRefreshLayout = get(R.id.cloud_mall_refresh_slt);
        mMallRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mMallRefreshLayout.setOnRefreshListener(this);

        setCycleView();
        setCategoryView();
        setMallView();

        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Carousel auto-scroll runs only while the fragment is resumed; onResume starts it again.
        mTopViewPager.stopAutoRun();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the subscribe call made in init.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mTopViewPager.startAutoRun();
    }

    @Override
    public void onClick(View v) {
        // Handles the four shortcut ids wired in setExtensionView; each opens its own screen from
        // this activity.
        switch (v.getId()) {
            case R.id.item_cloud_mall_extension_seckill_llt:
                //秒杀
                SeckillActivity.actionStart(act,true);
                break;
            case R.id.item_cloud_mall_extension_groupbuy_llt:
                //团购
                GroupBuyActivity.actionStart(act,true);
                break;
            case R.id.item_cloud_mall_extension_event_llt:
                //活动会展
                EventInvitationActivity.actionStart(act,true);
                break;
            case R.id.item_cloud_mall_extension_award_llt:
                //积分有奖
                AwardActivity.actionStart(act,true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCategoryView() {
        // Built in code rather than taken from the layout because it becomes a header row of the
        // mall list. With four columns, eight cells fill two rows.
        mCategoryView = new RecyclerView(act);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCategoryView.setLayoutParams(params);
        mCategoryView.setBackgroundColor(UIHelper.getColor(R.color.abs_white));
        mCategoryView.setHasFixedSize(true);
        mCategoryView.setLayoutManager(new GridLayoutManager(act, 4));
        mCategoryAdapter = new CloudCategoryAdapter();
        mCategoryAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the grid adapter's data, which is whatever list
                // showCategoryView last set.
                ProductClassModel.ResultBean.ClassesBean item = mCategoryAdapter.getData().get(position);
                // when present, the last of the eight shown items is the "all categories" placeholder
                if (item == mAllCategoryItem) {
                    CategoryAllActivity.actionStart(act, categoryJson);
                    return;
                }
                CloudMallDetailActivity.actionStart(act,item.getName(), item.getId());
            }
        });
        mCategoryView.setAdapter(mCategoryAdapter);
    }

    @Override
    public void showCategoryView(List<ProductClassModel.ResultBean.ClassesBean> categories) {
        // Serialised before trimming, so the all-categories screen gets every category, not just
        // the seven shown.
        categoryJson = JSON.toJSONString(categories);
        ProductClassModel.ResultBean.ClassesBean model = mAllCategoryItem;
        // With eight or fewer categories, all of them fit the two grid rows. With twelve,
        // subList(0, 7) keeps indices 0 to 6 and the placeholder becomes the eighth cell, leaving
        // the other five reachable through it.
        if (categories.size() <= 8) {
            mCategoryAdapter.setData(categories);
        } else {
            List<ProductClassModel.ResultBean.ClassesBean> subList = categories.subList(0, 7);
            subList.add(model);
            mCategoryAdapter.setData(subList);
        }
    }

    @Override
    public void setCycleView() {
        mTopViewPager = new TopViewPager(act);
        // The x300 height set here is the same height showTop restores after hideTop collapses it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.x300));
        mTopViewPager.setLayoutParams(params);
    }

    @Override
    public void hideTop() {
        // The header is collapsed by zeroing its height rather than being removed, so the wrapper
        // keeps the same header rows. Notifying makes the list lay it out again.
        mTopViewPager.getLayoutParams().height = 0;
        mHeaderWrapper.notifyDataSetChanged();
    }

    @Override
    public void showTop() {
        mTopViewPager.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.x300);
        mHeaderWrapper.notifyDataSetChanged();
    }

    @Override
    public void hideCategory() {
        // No notify here; showMallView, which calls this and showCategory, notifies the wrapper
        // afterwards.
        mCategoryView.getLayoutParams().height = 0;
    }

    @Override
    public void showCategory() {
        mCategoryView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void showCycleView(final List<ProductModel.ResultBeanX.ResultBean> result) {
        List<String> pictures = new ArrayList<>();
        // One picture per record, in the same order, so a carousel position indexes result
        // directly in the click handler below.
        for (ProductModel.ResultBeanX.ResultBean record : result) {
            pictures.add(record.getAdImage());
        }
        mTopViewPager.setPictures(pictures, 1, true, new TopViewPager.OnItemClickListener() {
            @Override
            public void click(int position, View view) {
                if (result != null) {
                    ProductModel.ResultBeanX.ResultBean resultBean = result.get(position);
                    CommonsUtils.toProduct(getActivity(),resultBean.getId(), resultBean.getCompanyId(), resultBean.getIsTransboundary() == 1,resultBean.getClassModel());
                }
            }
        });
        // An empty record list collapses the carousel header; any picture restores its height.
        if (pictures == null || pictures.size() == 0) {
            hideTop();
        } else {
            showTop();
        }
    }


    @Override
    public void setExtensionView() {
        // Inflated without a parent, so it gets its own layout params before the four shortcut ids
        // are wired to onClick.
        mExtensionView = View.inflate(act, R.layout.item_cloud_mall_extension, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mExtensionView.setLayoutParams(params);

        setOnClickListener(this, mExtensionView, new int[]{R.id.item_cloud_mall_extension_seckill_llt, R.id.item_cloud_mall_extension_groupbuy_llt, R.id.item_cloud_mall_extension_event_llt, R.id.item_cloud_mall_extension_award_llt});
    }

    protected void setOnClickListener(View.OnClickListener listener, View rootView, int... ids) {
        // A null id array wires nothing. Otherwise each id is looked up under rootView and given
        // the listener.
        if (ids == null) return;
        for (int id : ids) {
            get(rootView, id).setOnClickListener(listener);
        }
    }

    @Override
    public void setMallView() {
        mMallRecyclerView = get(R.id.cloud_mall_content_rv);
        // Hidden until showMallView delivers the first page, so the headers don't show before any
        // data arrives.
        mMallRecyclerView.setVisibility(View.INVISIBLE);
        mMallRecyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(act);
        mCloudMallAdapter = new CloudMallAdapter();
        mMallRecyclerView.setLayoutManager(linearLayoutManager);

        // The wrapper, not the mall adapter, is the list's adapter, so later changes are notified
        // on the wrapper.
        mHeaderWrapper = new HeaderAndFooterWrapper(mCloudMallAdapter);
        mHeaderWrapper.addHeaderView(mCategoryView);
        mHeaderWrapper.addHeaderView(mTopViewPager);

        mMallRecyclerView.setAdapter(mHeaderWrapper);
        mCloudMallAdapter.setOnItemClickListener(this);
        mMallRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // If the first visible child's top is above 0, the list is scrolled, so
                // pull-to-refresh is switched off and a downward drag scrolls the list instead. An
                // empty list counts as being at the top.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                mMallRefreshLayout.setEnabled(top >= 0);
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // The next page is requested only when the last visible position is the final
                // item, the scroll went down and the position is not 0. For example, with 12
                // items, a downward scroll that shows position 11 triggers it.
                if (lastVisibleItemPosition != 0 && lastVisibleItemPosition >= (linearLayoutManager).getItemCount() - 1 && dy > 0) {
                    // isRefreshing blocks a second request while one is open or was just applied.
                    if (!isRefreshing() && mPresenter != null) {
                        mPresenter.loadMoreProducts();
                    }
                }
            }
        });
    }


    @Override
    public void showMallView(List<ProductModel.ResultBeanX.ResultBean> result) {
        // A fresh first page replaces the rows.
        productList.clear();
        productList.addAll(result);
        mCloudMallAdapter.setData(act, result, true, "最新上线");
        // An empty first page hides the category grid and shows the empty message. Any rows bring
        // the grid back and hide the message.
        if (result == null || result.isEmpty()) {
            hideCategory();
            showEmptyView(R.id.cloud_mall_empty_llt, true, "商家暂未上架该类型商品");
        } else {
            showCategory();
            showEmptyView(R.id.cloud_mall_empty_llt, false, "");
        }
        if (mHeaderWrapper != null) {
            mHeaderWrapper.notifyDataSetChanged();
        }
        // Made visible after the first page, whether or not it had rows.
        mMallRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isRefreshing() {
        // Read by the scroll listener before it asks for more products.
        return mRefreshStatus;
    }

    @Override
    public void setRefreshStatus(boolean refreshing) {
        mRefreshStatus = refreshing;
    }

    @Override
    public void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> result) {
        // The adapter keeps its own copy of the rows, so the page is appended to both lists.
        productList.addAll(result);
        mCloudMallAdapter.getData().addAll(result);
        if (mHeaderWrapper != null) {
            // When there is no wrapper, the mall adapter is notified directly.
            mHeaderWrapper.notifyDataSetChanged();
        } else if (mCloudMallAdapter != null) {
            mCloudMallAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The presenter calls this and hideLoading only from the product request's subscriber.
        mMallRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mMallRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // Reruns the full load: the page goes back to 1, and the categories, carousel and first
        // page are fetched again.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes productList, which holds the same rows as the adapter.
        ProductModel.ResultBeanX.ResultBean item = productList.get(position);
        CommonsUtils.toProduct(getContext(), item.getId(), item.getCompanyId(), item.getIsTransboundary() == 1,item.getClassModel());
    }
}
