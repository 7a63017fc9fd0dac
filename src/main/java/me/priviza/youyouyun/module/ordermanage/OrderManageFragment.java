/*
 * Implements the order list View. It owns the filter values and renders results into a
 * pull-to-refresh list. A pull-to-refresh and onRefresh both call the presenter's subscribe, and
 * scrolling to the last item calls loadMoreOrders unless the refreshing flag is set. Tapping a row
 * stores that order in mOrder and opens a detail screen, with a separate screen for HuaBei orders.
 * The stored order is reused by the QR dialog and by the local pay-success broadcast. The
 * presenter must arrive through setPresenter before init, or nothing loads until the first
 * refresh.
 */
package me.priviza.youyouyun.module.ordermanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.WriterException;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.OrderModel;
import me.priviza.youyouyun.module.orderdetail.HuabeiOrderDetailActivity;
import me.priviza.youyouyun.module.orderdetail.OrderStatus;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

@SuppressWarnings("unchecked")
public class OrderManageFragment extends BaseFragment implements OrderManageContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mOrderManageRefreshLayout;

    private OrderManageContract.Presenter mPresenter;
    /**
     * Flag set through setRefreshing; while true, scrolling to the end does not request more
     * orders.
     */
    private boolean isRefreshing;
    private OrderManageAdapter mOrderManageAdapter;
    /**
     * Filters start at All type and ALL status, and the order number starts empty.
     */
    private Integer mOrderType = OrderParams.OrderType.All.getType();
    private int mOrderStatus = OrderStatus.ALL.getStatus();
    private MaterialDialog loadingDialog;
    private LocalBroadcastManager mLocalBroadcastManager;
    private String sn = "";

    public static OrderManageFragment newInstance() {
        return new OrderManageFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_manage;
    }

    /**
     * The last order the user tapped; it stays null until the first tap.
     */
    private OrderModel.PageBean.ResultBean mOrder;

    @Override
    protected void init() {
        // The layout's root view must itself be the SwipeRefreshLayout, or this cast fails.
        mOrderManageRefreshLayout = (SwipeRefreshLayout) mRootView;
        mOrderManageRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mOrderManageRefreshLayout.setOnRefreshListener(this);
        // The list and its adapter are built before subscribe, so results from the presenter have
        // somewhere to go.
        this.setOrderManageView();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_PAY_SUCCESS");
        // Listens only for the local pay-success action; onDestroy unregisters the same receiver.
        registerReceiver(mLocalBroadcastManager, mReceiver, filter);
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(OrderManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed and the receiver unregistered before the base class tears
        // down.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (mLocalBroadcastManager != null) {
            unregisterReceiver(mLocalBroadcastManager, mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh is just another subscribe call, made after the activity has applied the new
        // filter values through the setters.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public Integer getOrderType() {
        return mOrderType;
    }

    @Override
    public void setOrderType(Integer orderType) {
        mOrderType = orderType;
    }

    @Override
    public int getOrderStatus() {
        return mOrderStatus;
    }

    @Override
    public void setOrderStatus(int orderStatus) {
        mOrderStatus = orderStatus;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void setOrderManageView() {
        RecyclerView recyclerView = get(R.id.order_manage_content_rv);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
        recyclerView.setLayoutManager(linearLayoutManager);

        mOrderManageAdapter = new OrderManageAdapter();
        mOrderManageAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The order is looked up by the position the adapter reported; product taps report
                // their row's position too.
                mOrder = mOrderManageAdapter.getData().get(position);
                if (OrderParams.OrderType.HuaBei.getType() == mOrder.getType()) {
                    HuabeiOrderDetailActivity.actionStart(act, String.valueOf(mOrder.getSn()));
                } else {
                    CommonsUtils.toOrderDetail(act, String.valueOf(mOrder.getSn()));
                }
            }
        });
        recyclerView.setAdapter(mOrderManageAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int topPostion = 0;
                // Pull-to-refresh stays enabled only while the first visible child's top edge is
                // not above the list top. An empty list counts as top 0, so refresh stays enabled.
                if (rv != null && rv.getChildCount() != 0) {
                    View itemView = rv.getChildAt(0);
                    topPostion = itemView.getTop();
                }
                mOrderManageRefreshLayout.setEnabled(topPostion >= 0);

                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Loads more only when scrolling down and the last visible position is the final
                // item. For example, with 20 items, showing position 19 with dy above 0 triggers
                // it. A list whose last visible position is 0 never triggers it.
                if (lastVisibleItem != 0 && lastVisibleItem >= linearLayoutManager
                        .getItemCount() - 1 && dy > 0 && !isRefreshing()) {
                    if (mPresenter != null) {
                        mPresenter.loadMoreOrders();
                    }
                }
            }
        });
    }

    @Override
    public void showOrderManageView(List<OrderModel.PageBean.ResultBean> orderItems) {
        // Replaces the whole list, then shows the empty-state block with its message only when the
        // new page has no orders.
        mOrderManageAdapter.setData(orderItems);

        if (orderItems.size() == 0) {
            showEmptyView(R.id.order_manage_empty_llt, true, "暂未有订单");
        } else {
            showEmptyView(R.id.order_manage_empty_llt, false, "");
        }
    }

    @Override
    public void showMoreOrderManageView(List<OrderModel.PageBean.ResultBean> orderItems) {
        // Appends a further page without touching the empty-state view.
        mOrderManageAdapter.appendData(orderItems);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    public void showLoading() {
        mOrderManageRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mOrderManageRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAlert(String msg) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(msg)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void showLoadingDialog() {

        // Created once on first use and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showQrCode(String qrCode) {
        try {
            // The QR bitmap is sized by the x400 dimension. On a WriterException the trace is
            // printed and no dialog is shown.
            Bitmap bmp = EncodingHandler.createQRCode(qrCode, UIHelper.getPixel(R.dimen.x400), false);

            View view = View.inflate(act, R.layout.item_huabei_qrcode, null);
            ImageView imageView = (ImageView) get(view, R.id.item_huabei_qrcode_iv);
            imageView.setImageBitmap(bmp);
            // The dialog cannot be cancelled, so only the tip text closes it. That tap opens the
            // standard detail for mOrder and finishes the host activity.
            final MaterialDialog dialog = new MaterialDialog.Builder(act).customView(view, false).cancelable(false)
                    .build();
            TextView tvTip = (TextView) get(view, R.id.item_huabei_qrcode_tv);
            tvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CommonsUtils.toOrderDetail(act, String.valueOf(mOrder.getSn()));
                    finishActivity();
                }
            });
            dialog.show();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On pay success the last tapped order is set to status 1, which the adapter labels as
            // waiting to send, and the list is redrawn. Nothing changes if no order was tapped
            // yet.
            if (mOrder != null && intent != null && "BROADCAST_PAY_SUCCESS".equals(intent.getAction())) {
                mOrder.setStatus(1);
                mOrderManageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Created with the fragment, so it exists before init registers it.
     */
    private Receiver mReceiver = new Receiver();

}
