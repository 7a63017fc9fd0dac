/*
 * Shows the mall screen: a category tab strip, a drop-down grid of the same categories, and a
 * product list that a presenter fills. Choosing a category sets currentPosition, and setMallView
 * rebuilds the list for it: a two-column grid with a carousel header for index 0, a child
 * CloudMallFragment for the last tab, or a linear list otherwise. The matching presenter load call
 * follows. The presenter pushes results back through showMallView, showMoreMallView and
 * showCycleView, and reads class id, sort type and the refreshing flag through getters. A local
 * broadcast rebuilds the list and reloads it.
 */
package me.priviza.youyouyun.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.module.award.AwardActivity;
import me.priviza.youyouyun.module.cloudmall.CloudMallFragment;
import me.priviza.youyouyun.module.cloudmall.CloudMallPresenter;
import me.priviza.youyouyun.module.creditbuy.CreditBuyActivity;
import me.priviza.youyouyun.module.eventinvitation.EventInvitationActivity;
import me.priviza.youyouyun.module.groupbuy.GroupBuyActivity;
import me.priviza.youyouyun.module.seckill.SeckillActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.TopViewPager;

/**
 * 商城
 */
public class MallFragment extends BaseViewPagerFragment implements MallContract.View, SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemClickListener {

    private MallContract.Presenter mPresenter;
    private SwipeRefreshLayout mMallRefreshLayout;
    private RecyclerView mMallRecyclerView;
    /**
     * Product rows for the current category, built in the constructor so it exists before
     * initView; showMallView replaces its contents and showMoreMallView appends to it.
     */
    private List<ProductModel.ResultBeanX.ResultBean> productList;
    private MallLinearAdapter mMallLinearAdapter;
    private CommonAdapter<ProductModel.ResultBeanX.ResultBean> mProductGridAdapter;
    /**
     * Whichever grid or linear manager setMallView set last; the scroll listener reads it to find
     * the last visible row.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by the presenter through setRefreshStatus; while true, the scroll listener makes no
     * load-more call.
     */
    private boolean mRefreshStatus;
    /**
     * Filter and sort state that the presenter reads back through the getters; they start as an
     * empty id and the Default sort.
     */
    private String mClassId = "";
    private ProductParams.SortType mSortType = ProductParams.SortType.Default;
    private TopViewPager mTopViewPager;
    /**
     * Products behind the carousel pictures; a click on picture i opens entry i of this list.
     */
    private List<ProductModel.ResultBeanX.ResultBean> promotionList;
    private HeaderAndFooterWrapper mHeaderWrapper;
    private TextView mArrow;
    private TabLayout mTabLayout;
    /**
     * Category names in tab order, used as the popup grid's data and rebuilt together with the
     * tabs.
     */
    private List<String> categoryText;
    /**
     * Categories behind the tabs, indexed by tab position when a middle tab loads by category id.
     */
    private List<ProductClassModel.ResultBean.ClassesBean> levelOne;
    /**
     * Index of the chosen tab; it decides both the list layout in setMallView and the load call in
     * chooseCategory.
     */
    private int currentPosition = 0;
    private FrameLayout mFrameLayout;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Receiver receiver = new Receiver();

    public MallFragment() {
        // required constructor
        productList = new ArrayList<>();
    }

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    @Override
    public void setPresenter(MallContract.Presenter presenter) {
        mPresenter = presenter;

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView() {
        mMallRefreshLayout = get(R.id.mall_refresh_slt);
        mMallRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mMallRefreshLayout.setOnRefreshListener(this);

        mFrameLayout = get(R.id.mall_cloud_flt);

        categoryText = new ArrayList<>();
        // Order matters: the tab strip and the carousel must exist before setMallView, which reads
        // the tab count and adds the carousel as the grid header.
        setMenuLayout();

        setCycleView();

        mMallRecyclerView = get(R.id.mall_content_rv);
        // The list and the category bar stay invisible until hideLoading reveals them after the
        // first load.
        mMallRecyclerView.setVisibility(View.INVISIBLE);

        get(R.id.mall_category_llt).setVisibility(View.INVISIBLE);

        setMallView();

        // Registers for the commission-show broadcast, so Receiver can rebuild and reload the
        // list.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_COMMISSION_SHOW");
        registerReceiver(mLocalBroadcastManager, receiver, intentFilter);
    }

    @Override
    protected void requestNetwork() {
        // Nothing is subscribed until a presenter has been set.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel's automatic paging while the fragment is paused.
        mTopViewPager.stopAutoRun();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the presenter's subscriptions and the broadcast registration made in initView.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

        if (mLocalBroadcastManager != null) {
            unregisterReceiver(mLocalBroadcastManager, receiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The arrow row opens the category popup; each other id opens its matching activity.
            case R.id.mall_category_down_llt:
                showDownPop(v);
                break;
            case R.id.item_mall_select_event_llt: //活动邀请
                EventInvitationActivity.actionStart(act, false);
                break;
            case R.id.item_mall_select_seckill_llt: //秒杀
                SeckillActivity.actionStart(act, false);
                break;

            case R.id.item_mall_select_groupbuy_llt: //拼团
                GroupBuyActivity.actionStart(act, false);
                break;
            case R.id.item_mall_select_credit_llt: //信用购
                CreditBuyActivity.actionStart(act);
                break;
            case R.id.item_mall_select_award_llt: //听说有奖
                AwardActivity.actionStart(act, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            // The first tab reloads everything; any other tab asks for page 1 as a refresh, with
            // loadbase and loadCyclePictures false.
            if (mTabLayout.getSelectedTabPosition() == 0) {
                mPresenter.loadAll();
            } else {
                mPresenter.requestData(false, false, true, 1);
            }

        }
    }

    @Override
    public void setClassId(String classId) {
        mClassId = classId;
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
    public void setMenuLayout() {
        mTabLayout = get(R.id.mall_category_tlt);
        mArrow = get(R.id.mall_category_arrow_tv);
        UIHelper.setFontType(mArrow, "fonts/iconfonts.ttf");
        setOnClickListener(this, R.id.mall_category_down_llt);
    }

    @Override
    public void showCategoryView(List<ProductClassModel.ResultBean.ClassesBean> levelOne) {
        this.levelOne = levelOne;

        // Tabs, names and listeners are cleared first, so a second call does not duplicate tabs or
        // stack listeners.
        mTabLayout.removeAllTabs();
        categoryText.clear();
        mTabLayout.clearOnTabSelectedListeners();

        for (ProductClassModel.ResultBean.ClassesBean bean : levelOne) {
            TabLayout.Tab tab = mTabLayout.newTab().setText(bean.getName());
            mTabLayout.addTab(tab);

            categoryText.add(bean.getName());
        }

        // The listener is attached only after the tabs are added, so TabLayout's automatic
        // selection of the first added tab does not start a load.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                chooseCategory(tab.getPosition());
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
    public void showDownPop(View view) {
        // Pauses the carousel while the popup is open.
        mTopViewPager.stopAutoRun();
        RecyclerView recyclerView = (RecyclerView) View.inflate(act, R.layout.item_mall_down_category, null);
        recyclerView.setHasFixedSize(true);

        // A five-column grid of the category names, with the current one highlighted by
        // CategoryAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(act, 5));

        CategoryAdapter adapter = new CategoryAdapter();

        adapter.setIndex(currentPosition);
        adapter.setData(categoryText);
        recyclerView.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Any touch on the grid dismisses the popup; returning false leaves the touch unconsumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        // Every dismissal, including a tap outside, turns the arrow back down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                downArrow();
            }
        });

        popupWindow.showAsDropDown(view);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selecting the tab keeps the strip in step with the popup choice, and
                // chooseCategory loads that category.
                mTabLayout.getTabAt(position).select();
                chooseCategory(position);
                popupWindow.dismiss();
                downArrow();
            }
        });

        // The arrow flips up once the popup is showing.
        upArrow();
    }

    @Override
    public void chooseCategory(int position) {
        currentPosition = position;

        // Rebuilds the list for the new index before loading, so the results land in the adapter
        // that matches the layout.
        setMallView();

        // Index 0 loads all and 1 loads new items. The last tab loads cloud, and any index between
        // them loads by category id; with six tabs, index 5 is cloud and 2 to 4 go by levelOne id.
        // Index 1 is tested before the last tab, so with two tabs, index 1 loads new items.
        if (currentPosition == 0) { //全部
            mPresenter.loadAll();
        } else if (currentPosition == 1) { //上新
            mPresenter.loadNew();
        } else if (currentPosition == mTabLayout.getTabCount() - 1) { //云仓
            mPresenter.loadCloud();
        } else {
            mPresenter.loadOthers(levelOne.get(currentPosition).getId());
        }
    }

    @Override
    public boolean isCloud() {
        // True when the last tab is chosen, the same test that chooseCategory and setMallView
        // apply.
        return currentPosition == mTabLayout.getTabCount() - 1;
    }

    @Override
    public void upArrow() {
        // Turns the arrow glyph 180 degrees about its centre over 500 ms, and fillAfter holds the
        // end position; downArrow plays the same turn in reverse.
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow.startAnimation(animation);
    }

    @Override
    public void downArrow() {
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        mArrow.startAnimation(animation);
    }

    @Override
    public void setCycleView() {
        // The carousel is built once here and reused as the grid header on each rebuild in
        // setMallView; its height comes from the x300 dimension.
        mTopViewPager = new TopViewPager(act);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.x300));
        mTopViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void hideTop() {
        // Collapses the header to zero height instead of removing it, then notifies the wrapper so
        // the grid lays it out again; showTop restores the x300 height.
        mTopViewPager.getLayoutParams().height = 0;
        mHeaderWrapper.notifyDataSetChanged();
    }

    @Override
    public void showTop() {
        mTopViewPager.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.x300);
        mHeaderWrapper.notifyDataSetChanged();
    }

    @Override
    public void showCycleView(List<String> list, List<ProductModel.ResultBeanX.ResultBean> promotionList) {
        this.promotionList = promotionList;

        // Picture index i is used as the index into promotionList, so the two lists must be in the
        // same order.
        mTopViewPager.setPictures(list, 1, true, new TopViewPager.OnItemClickListener() {
            @Override
            public void click(int i, View view) {
                if (MallFragment.this.promotionList != null) {
                    ProductModel.ResultBeanX.ResultBean resultBean = MallFragment.this.promotionList.get(i);
                    CommonsUtils.toProduct(getActivity(), resultBean.getId(), resultBean.getCompanyId(),
                            resultBean.getIsTransboundary() == 1, resultBean.getClassModel());
                }
            }
        });

        // The carousel is hidden when there are no promotions, whatever the picture list holds.
        if (promotionList == null || promotionList.size() == 0) {
            hideTop();
        } else {
            showTop();
        }
    }

    @Override
    public void setMallView() {
        // Each call replaces the adapter and layout manager, so the list's shape follows the
        // current category.
        if (currentPosition == 0) { //综合的商品
            mMallRefreshLayout.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.GONE);

            mLayoutManager = new GridLayoutManager(act, 2);
            mMallRecyclerView.setLayoutManager(mLayoutManager);

            // The grid adapter is wrapped so the carousel scrolls as its header.
            mProductGridAdapter = new MallGridAdapter();
            mProductGridAdapter.setData(productList);
            mHeaderWrapper = new HeaderAndFooterWrapper(mProductGridAdapter);
            mHeaderWrapper.addHeaderView(mTopViewPager);
            mMallRecyclerView.setAdapter(mHeaderWrapper);

            mProductGridAdapter.setOnItemClickListener(this);
        } else if (currentPosition == mTabLayout.getTabCount() - 1) { //云仓
            mFrameLayout.setVisibility(View.VISIBLE);
            mMallRefreshLayout.setVisibility(View.GONE);

            // The cloud tab puts a fresh CloudMallFragment in the frame, gives it its own
            // CloudMallPresenter, and hides the swipe list.
            CloudMallFragment fragment = CloudMallFragment.newInstance();
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mall_cloud_flt, fragment)
                    .commit();
            new CloudMallPresenter(fragment);
        } else {
            mMallRefreshLayout.setVisibility(View.VISIBLE);
            mFrameLayout.setVisibility(View.GONE);

            mMallLinearAdapter = new MallLinearAdapter();
            mMallLinearAdapter.setData(productList);

            mLayoutManager = new LinearLayoutManager(act);
            mMallRecyclerView.setLayoutManager(mLayoutManager);

            mMallRecyclerView.setAdapter(mMallLinearAdapter);

            mMallLinearAdapter.setOnItemClickListener(this);
        }

        // Earlier listeners are cleared before a new one is added, so load-more fires once per
        // scroll however often the view is rebuilt.
        mMallRecyclerView.clearOnScrollListeners();
        mMallRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Swipe-to-refresh is enabled only while the first child's top is at or below the
                // list top, so pulling down in mid-list scrolls instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                        ? 0 : recyclerView.getChildAt(0).getTop();

                mMallRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                // Load-more fires when the last visible position reaches the final index while
                // scrolling down and no request is running. With 20 items, it fires once position
                // 19 is visible and dy is positive; a last visible position of 0 never triggers
                // it.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                //判断是否滑动到底部
                if (lastVisibleItem != 0 && lastVisibleItem >= mLayoutManager.getItemCount() - 1) {
                    if (dy > 0) {
                        //加载更多
                        if (!isRefreshing() && mPresenter != null) {
                            mPresenter.loadMoreProducts();
                        }

                    }
                }
            }
        });
    }

    @Override
    public void showMallView(List<ProductModel.ResultBeanX.ResultBean> list) {
        // Replaces the rows rather than appending to them; showMoreMallView does the appending.
        productList.clear();
        productList.addAll(list);

        // The grid adapter is notified on the first tab, and the linear one on any other.
        if (mTabLayout.getSelectedTabPosition() == 0 && mProductGridAdapter != null) {
            mProductGridAdapter.notifyDataSetChanged();
        } else if (mMallLinearAdapter != null) {
            mMallLinearAdapter.notifyDataSetChanged();
        }

        // An empty result shows the empty view with its message; any other result hides it.
        if (list.size() == 0) {
            showEmptyView(R.id.mall_empty_llt, true, "商家暂未上架该类型商品");
        } else {
            showEmptyView(R.id.mall_empty_llt, false, "");
        }

        if (mHeaderWrapper != null) {
            mHeaderWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshStatus;
    }

    @Override
    public void setRefreshStatus(boolean refreshing) {
        mRefreshStatus = refreshing;
    }

    @Override
    public void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> list) {
        // Adds the next page after the current rows; on the first tab, the change goes through the
        // header wrapper.
        productList.addAll(list);

        if (currentPosition == 0 && mHeaderWrapper != null) {
            mHeaderWrapper.notifyDataSetChanged();
        } else if (mMallLinearAdapter != null) {
            mMallLinearAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        mMallRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Each finished load also reveals the list and category bar that initView hid.
        mMallRecyclerView.setVisibility(View.VISIBLE);
        get(R.id.mall_category_llt).setVisibility(View.VISIBLE);
        mMallRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position is taken as an index into productList.
        ProductModel.ResultBeanX.ResultBean resultBean = productList.get(position);
        CommonsUtils.toProduct(getContext(), resultBean.getId(),resultBean.getCompanyId(),resultBean.getIsTransboundary()==1,resultBean
                .getClassModel());
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilding creates new adapters, whose constructors read the stored commission flag,
            // and onRefresh then reloads the current category; nothing happens once the activity
            // is finishing.
            if (!act.isFinishing()) {
                setMallView();
                onRefresh();
            }

        }
    }
}
