/*
 * Shows the admin order list with pull-to-refresh, a "latest" tab, and type and status filter
 * dialogs. The fragment holds the current type and status filters and an isRefreshing flag. The
 * presenter reads the filters on each fetch and sets the flag around load-more. Choosing a filter
 * stores it and calls onRefresh, which restarts the presenter from page one, while scrolling to
 * the last row asks the presenter for the next page. Item clicks open the detail screen by order
 * number, and the company picker's result is passed on to the presenter.
 */
package me.priviza.youyouyun.module.admin.adminorder;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.AdminOrderModel;
import me.priviza.youyouyun.module.admin.admincompany.AdminCompanyActivity;
import me.priviza.youyouyun.module.admin.adminorderdetail.AdminOrderDetailActivity;
import me.priviza.youyouyun.util.UIHelper;

public class AdminOrderFragment extends BaseFragment implements AdminOrderContract.View, SwipeRefreshLayout.OnRefreshListener {

    private AdminOrderContract.Presenter mPresenter;
    private TextView mNewTv;
    private TextView mTypeTv;
    private TextView mStatusTv;
    private SwipeRefreshLayout mRefreshLayout;
    private AdminOrderAdapter mAdminOrderAdapter;
    /**
     * The presenter sets this to true while a load-more request runs and clears it when the
     * request finishes or fails. The scroll listener checks it so that a burst of scroll events
     * does not issue several page requests.
     */
    private boolean isRefreshing;
    /**
     * null means no type filter; the "latest" tab and the first type dialog item both leave it
     * null.
     */
    private Integer type = null;
    /**
     * -1 is the value used for no status filter, set by the "latest" tab and by the first status
     * dialog item.
     */
    private int status = -1;

    public static AdminOrderFragment newInstance() {
        return new AdminOrderFragment();
    }

    @Override
    protected void init() {
        mRefreshLayout = get(R.id.admin_order_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        setMenuView();
        setOrderView();
        // The presenter is attached from outside through setPresenter, so the first load starts
        // here only if that has already happened.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admin_order;
    }

    @Override
    public void setPresenter(AdminOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "latest" tab clears both filters, restores the default captions and colours, and
            // reloads from page one.
            case R.id.admin_order_new_tv:
                mNewTv.setTextColor(UIHelper.getColor(R.color.yyy_yellow));
                mStatusTv.setTextColor(UIHelper.getColor(R.color.light_black));
                mStatusTv.setText("订单状态");
                setType(null);
                mTypeTv.setTextColor(UIHelper.getColor(R.color.light_black));
                mTypeTv.setText("订单类型");
                setStatus(-1);
                onRefresh();
                break;
            case R.id.admin_order_type_llt:
                showTypeDialog();
                break;
            case R.id.admin_order_status_llt:
                showStatusDialog();
                break;
        }
    }

    /**
     * 显示 类型 选择框
     */
    private void showTypeDialog() {
        new MaterialDialog.Builder(act)
                .title("选择订单类型")
                .items(R.array.admin_order_type)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mTypeTv.setText(text);
                        Integer orderType = null;
                        // Dialog positions are offset by one from order types: position 1 gives
                        // type 0, up to position 6 giving type 5. Position 0 leaves null, meaning
                        // no type filter.
                        switch (which) {
                            case 1:
                                orderType = 0;
                                break;
                            case 2:
                                orderType = 1;
                                break;
                            case 3:
                                orderType = 2;
                                break;
                            case 4:
                                orderType = 3;
                                break;
                            case 5:
                                orderType = 4;
                                break;
                            case 6:
                                orderType = 5;
                                break;
                        }
                        // The filter is stored before onRefresh so that the presenter's getOrders
                        // reads the new value when building the request.
                        setType(orderType);
                        mTypeTv.setTextColor(UIHelper.getColor(R.color.yyy_yellow));
                        mNewTv.setTextColor(UIHelper.getColor(R.color.light_black));
                        onRefresh();
                    }
                }).show();
    }

    /**
     * 显示 状态 选择框
     */
    private void showStatusDialog() {
        new MaterialDialog.Builder(act)
                .title("选择订单状态")
                .items(R.array.admin_order_status)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        mStatusTv.setText(text);
                        // Positions are not status codes. Position 0 maps to -1 (no filter) and
                        // position 1 has no case, so it keeps 0. The others map as listed; for
                        // example, position 4 gives status 6 and position 5 gives 3.
                        int orderStatus = 0;
                        switch (which) {
                            case 0:
                                orderStatus = -1;
                                break;
                            case 2:
                                orderStatus = 1;
                                break;
                            case 3:
                                orderStatus = 2;
                                break;
                            case 4:
                                orderStatus = 6;
                                break;
                            case 5:
                                orderStatus = 3;
                                break;
                            case 6:
                                orderStatus = 4;
                                break;
                            case 7:
                                orderStatus = 7;
                                break;
                            case 8:
                                orderStatus = 8;
                                break;
                            case 9:
                                orderStatus = 9;
                                break;
                            case 10:
                                orderStatus = 10;
                                break;
                        }
                        setStatus(orderStatus);
                        mStatusTv.setTextColor(UIHelper.getColor(R.color.yyy_yellow));
                        mNewTv.setTextColor(UIHelper.getColor(R.color.light_black));
                        onRefresh();
                    }
                }).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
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
    public void setMenuView() {
        mNewTv = get(R.id.admin_order_new_tv);
        mTypeTv = get(R.id.admin_order_type_tv);
        mStatusTv = get(R.id.admin_order_status_tv);
        setOnClickListener(this, R.id.admin_order_new_tv, R.id.admin_order_type_llt, R.id.admin_order_status_llt);
    }

    @Override
    public void setOrderView() {
        RecyclerView recyclerView = get(R.id.admin_order_rv);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(layoutManager);
        mAdminOrderAdapter = new AdminOrderAdapter();
        recyclerView.setAdapter(mAdminOrderAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // firstTop stays 0 when the list has no children, so pull-to-refresh stays enabled
                // on an empty list.
                int firstTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    // 获取可视的第一个view
                    View topView = recyclerView.getChildAt(0);
                    if (topView != null) {
                        // 获取与该view的顶部的偏移量
                        firstTop = topView.getTop();
                    }
                }
                // Pull-to-refresh is enabled only while the first visible child's top is at or
                // below the list's top edge. A downward swipe in mid-list therefore scrolls
                // instead of refreshing.
                mRefreshLayout.setEnabled(firstTop >= 0);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Stops here when the last visible row is the first one, so no next page is
                // requested from that position.
                if (lastVisibleItem == 0) {
                    return;
                }
                // Loads more only when the last row is visible and the user is scrolling down (dy
                // > 0). For example, with 20 rows, a last visible index of 19 meets 19 >= 19 and
                // triggers the request.
                if (lastVisibleItem >= layoutManager.getItemCount() - 1 && dy > 0) {
                    if (!isRefreshing && mPresenter != null) {
                        mPresenter.loadMoreOrders();
                    }
                }
            }
        });
        mAdminOrderAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data, and that order's number is
                // passed to the detail activity.
                AdminOrderDetailActivity.actionStart(act, mAdminOrderAdapter.getData().get(position).getSn());
            }
        });
    }

    @Override
    public void showOrderView(List<AdminOrderModel.PageBean.ResultBean> result) {
        // Replaces the rows with the first page and toggles the empty view. The presenter only
        // calls this with a non-null list.
        mAdminOrderAdapter.setData(result);
        if (result.isEmpty()) {
            showEmptyView(R.id.admin_order_empty_llt, true, "暂未有订单");
        } else {
            showEmptyView(R.id.admin_order_empty_llt, false, "");
        }

    }

    @Override
    public void showMoreOrderView(List<AdminOrderModel.PageBean.ResultBean> result) {
        // Adds a later page after the rows already shown.
        mAdminOrderAdapter.appendData(result);

    }

    @Override
    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;

    }

    @Override
    public int getStatus() {

        return status;
    }

    @Override
    public void setRefreshing(boolean refresh) {
        isRefreshing = refresh;
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    public void onRefresh() {
        // Restarts the presenter at page one with the stored filters. The presenter's loading
        // callbacks turn the spinner on and off.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful company pick is handled. Its company id extra goes to the presenter,
        // which reloads from page one for that company.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AdminCompanyActivity.REQUEST_CODE_ADMIN_COMPANY) {
                mPresenter.setCompanyId(data.getStringExtra("RESULT_COMPANY_ID"));
            }
        }
    }
}
