/*
 * Shows the regular-customer list. Customers are fetched with the current sort type, then narrowed
 * on the client to those with a nonzero order sum. init wires the refresh layout, the adapter's
 * tap, long-press and checkbox listeners and the two filter controls, then loads once. Later loads
 * come from pull-to-refresh, a filter tap or a successful delete, and each goes through getList.
 * onClick updates the single filter field mType before reloading, and isDown remembers the last
 * sort direction so repeated taps on the order control alternate it.
 */
package me.priviza.youyouyun.module.customermanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.customer.Customer;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomerModel;
import me.priviza.youyouyun.module.customerdetail.CustomerDetailActivity;
import me.priviza.youyouyun.module.receiptinformation.ReceiptInformationActivity;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.OnAllSelectListener;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Function:老客户
 */
public class OrderCustomerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private TextView mAllView;
    /**
     * Arrow glyph beside the order-count label. choose shows it only while the order sort is
     * active.
     */
    private TextView mArrowView;
    private TextView mOrderView;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private CustomerManagerAdapter mCustomerManagerAdapter;

    /**
     * Starts at All, matching the "all" label's initial state, and is passed to every list
     * request.
     */
    private CustomerParams.CustomerRegularType mType = CustomerParams.CustomerRegularType.All;

    /**
     * These hold color resource ids, not resolved colors, so every use goes through
     * UIHelper.getColor.
     */
    private final int RED = R.color.yyy_yellow;
    private final int BLACK = R.color.text_black;

    /**
     * Starts false, so the first order tap sorts descending. After each tap it is true exactly
     * when the current sort is descending.
     */
    private boolean isDown;  // 箭头是否向下

    private OnAllSelectListener mOnAllSelectListener;

    /**
     * The mode flag is read back from the arguments in init and on every tap, so the fragment
     * needs the arguments this factory sets.
     */
    public static OrderCustomerFragment newInstance(boolean mode) {
        OrderCustomerFragment fragment = new OrderCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.old_customer_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) get(R.id.old_customer_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));

        // The adapter receives the same mode flag that the tap handler checks.
        mCustomerManagerAdapter = new CustomerManagerAdapter(getArguments().getBoolean("mode"));
        mCustomerManagerAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CustomerModel.ResultBean resultBean = mCustomerManagerAdapter.getData().get(position);
                // In select mode, name, phone and address return as RESULT_OK extras and the host
                // closes. Otherwise the detail screen opens with the customer's id.
                if (getArguments().getBoolean("mode")) {
                    Intent intent = new Intent(act, ReceiptInformationActivity.class);
                    intent.putExtra("KEY_CUSTOMER_SELECT_NAME", resultBean.getName());
                    intent.putExtra("KEY_CUSTOMER_SELECT_PHONE", resultBean.getPhone());
                    intent.putExtra("KEY_CUSTOMER_SELECT_ADDRESS", resultBean.getAddress());
                    act.setResult(Activity.RESULT_OK, intent);
                    finishActivity();
                } else {
                    // 进入客户详情界面
                    Intent intent = new Intent(act, CustomerDetailActivity.class);
                    intent.putExtra("KEY_CUSTOMER_ID", resultBean.getId());
                    act.startActivity(intent);
                }
            }
        });

        mCustomerManagerAdapter.setOnItemLongClickListener(new CommonAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, final int position) {
                final String id = mCustomerManagerAdapter.getData().get(position).getId();
                // The dialog cannot be dismissed except through its buttons, and the id it deletes
                // was read when the long press happened.
                new MaterialDialog.Builder(act).content("确认删除该客户？").positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteCustomer(id);
                    }
                }).negativeText(R.string.cancel).cancelable(false).show();
                return true;
            }
        });

        mCustomerManagerAdapter.setOnCheckBoxListener(new CustomerManagerAdapter.OnCheckBoxListener() {
            @Override
            public void clickCheckBox(View view, boolean isSelected) {
                // Passes the checkbox state on to the host when one is registered.
                if (mOnAllSelectListener != null) {
                    mOnAllSelectListener.allSelect(isSelected);
                }
            }
        });

        mRecyclerView.setAdapter(mCustomerManagerAdapter);

        mAllView = (TextView) get(R.id.old_customer_filter_all_tv);
        mArrowView = (TextView) get(R.id.old_customer_filter_order_arrow_tv);
        // The arrow displays the icon_up and icon_down strings, so it is given the icon font from
        // the assets.
        UIHelper.setFontType(mArrowView, "fonts/iconfonts.ttf");
        mOrderView = (TextView) get(R.id.old_customer_filter_order_count_tv);

        // Listens on the order-count container rather than on mOrderView, so onClick matches the
        // container's id.
        setOnClickListener(OrderCustomerFragment.this, new int[]{R.id.old_customer_filter_all_tv,
                R.id.old_customer_filter_order_count_llt});

        // Request data
        getList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_manager_regular;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.old_customer_filter_all_tv:
                // Choosing "all" does not reset isDown, so the next order tap continues from the
                // last direction.
                mType = CustomerParams.CustomerRegularType.All;
                choose(true);
                getList();
                break;
            case R.id.old_customer_filter_order_count_llt:
                // Example: with isDown false, a tap sets OrderDesc with a down arrow and flips
                // isDown to true. The next tap sets OrderAsc with an up arrow and flips it back.
                if (isDown) {
                    mType = CustomerParams.CustomerRegularType.OrderAsc;
                    mArrowView.setText(R.string.icon_up);
                } else {
                    mType = CustomerParams.CustomerRegularType.OrderDesc;
                    mArrowView.setText(R.string.icon_down);
                }
                isDown = !isDown;
                choose(false);
                getList();
                break;
        }
    }

    /**
     * When b is true, the "all" label is highlighted and the arrow hidden. When false, the order
     * label is highlighted and the arrow shown in RED.
     */
    private void choose(boolean b) {
        mAllView.setTextColor(UIHelper.getColor(b ? RED : BLACK));
        mOrderView.setTextColor(UIHelper.getColor(b ? BLACK : RED));

        if (b) {
            mArrowView.setVisibility(View.GONE);
            mArrowView.setTextColor(UIHelper.getColor(BLACK));
        } else {
            mArrowView.setVisibility(View.VISIBLE);
            mArrowView.setTextColor(UIHelper.getColor(RED));
        }
    }

    @Override
    public void onRefresh() {
        getList();
    }

    private void showLoad() {
        mRefreshLayout.setRefreshing(true);
    }

    private void hideLoad() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * The request uses only mType. The subscription is bound to the fragment lifecycle and drives
     * the swipe spinner through showLoad and hideLoad.
     */
    private void getList() {
        NetManager.create(Customer.class)
                .list(CustomerParams.createRegularList("", "", mType))
                .compose(RxSchedulersHelper.io_main())
                .compose(OrderCustomerFragment.this.<CustomerModel>bindToLifecycle())
                .subscribe(new RxSubscriber<CustomerModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        hideLoad();
                    }

                    @Override
                    protected void showLoading() {
                        showLoad();
                    }

                    @Override
                    protected void _onError() {
                        // On failure the previous list stays on screen.
                        UIHelper.showToast("抱歉，客户列表加载失败，请稍候重试。");
                    }

                    @Override
                    protected void _onNext(CustomerModel mHomeBean) {
                        if (mHomeBean != null) {
                            List<CustomerModel.ResultBean> result = mHomeBean.getResult();

                            List<CustomerModel.ResultBean> data = new ArrayList<>();
                            for (CustomerModel.ResultBean customer : result) {
                                // Keeps customers with any nonzero order sum. Example: sums 0, 3
                                // and -1 leave two rows, and the zero-sum customer shows in the
                                // intention tab.
                                if (customer.getSumOrder() != 0) {
                                    data.add(customer);
                                }
                            }
                            // The empty view follows the filtered size, so a response that holds
                            // only zero-sum customers shows it.
                            mCustomerManagerAdapter.setData(data);
                            // Show empty view
                            if (data.size() == 0) {
                                showEmptyView(R.id.old_customer_empty_llt, true, "");
                            } else {
                                showEmptyView(R.id.old_customer_empty_llt, false, "");
                            }
                        }
                    }
                });
    }

    /**
     * Reloads the list only when the delete response status is 0. Any other status leaves the list
     * unchanged.
     */
    private void deleteCustomer(String id) {
        NetManager.create(Customer.class)
                .deleteCustomer(CustomerParams.createDetail(id))
                .compose(RxSchedulersHelper.io_main())
                .compose(OrderCustomerFragment.this.<CommonModel>bindToLifecycle())
                .subscribe(new RxSubscriber<CommonModel>(true, false) {
                    @Override
                    protected void showLoading() {
                        showLoad();
                    }

                    @Override
                    protected void hideLoading() {
                        hideLoad();
                    }

                    @Override
                    protected void _onError() {
                        UIHelper.showToast("抱歉，该客户删除失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CommonModel mCommonModel) {
                        if (mCommonModel.getStatus() == 0) {
                            // 重新获取 所有列表数据
                            getList();
                        }
                    }
                });
    }

    /**
     * Returns the adapter built in init, or null before init runs.
     */
    public CustomerManagerAdapter getAdapter() {
        return mCustomerManagerAdapter;
    }

    /**
     * The field is read whenever a checkbox changes, so it can be set at any time.
     */
    public void setOnAllSelectListener(OnAllSelectListener onAllSelectListener) {
        this.mOnAllSelectListener = onAllSelectListener;
    }
}
