/*
 * Shows the intention-customer list. Customers are fetched with the current level and buy-rating
 * filters, then narrowed on the client to those whose order sum is zero or less. init wires the
 * refresh layout, the adapter's tap, long-press and checkbox listeners and the three filter
 * labels, then loads once. Every later load goes through getList, started by pull-to-refresh, a
 * filter choice, refresh() or a successful delete. getList reads mLevel and mBuyRating each time,
 * so a filter change must set them before it calls getList. The boolean "mode" argument decides
 * whether a tap hands the customer back to the caller or opens its detail screen.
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
 * Function:意向客户
 */
public class IntentionCustomerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its refreshing state is the loading indicator for both the list request and the delete
     * request, set through showLoad and hideLoad.
     */
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Filter labels: "all" resets both filters, and the other two open choice dialogs. The active
     * choice is tinted RED and the rest BLACK.
     */
    private TextView mAllView;
    private TextView mBuyRatingView;
    private TextView mLevelView;

    /**
     * Both filters start at None and are passed unchanged into every list request. A None value
     * shows the label's default resource text.
     */
    private CustomerParams.CustomerLevel mLevel = CustomerParams.CustomerLevel.None;
    private CustomerParams.CustomerBuyRating mBuyRating = CustomerParams.CustomerBuyRating.None;

    /**
     * RED holds the color int already resolved from yyy_yellow, read when the fragment is
     * constructed, so it goes straight to setTextColor.
     */
    private final int RED = UIHelper.getColor(R.color.yyy_yellow);
    private final int BLACK = UIHelper.getColor(R.color.text_black);

    private CustomerManagerAdapter mCustomerManagerAdapter;

    /**
     * Receives each checkbox change from the adapter. It stays null until the host calls
     * setOnAllSelectListener, and until then changes are ignored.
     */
    private OnAllSelectListener mOnAllSelectListener;

    /**
     * Stores mode in the arguments because init and the tap handler read it back from
     * getArguments(). init needs these arguments to be present.
     */
    public static IntentionCustomerFragment newInstance(boolean mode) {
        IntentionCustomerFragment fragment = new IntentionCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Runs once the layout is available. The adapter must exist before the closing getList
        // call, because the response is written into it.
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.intention_customer_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) get(R.id.intention_customer_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));

        // The adapter receives the same mode flag that the tap handler checks.
        mCustomerManagerAdapter = new CustomerManagerAdapter(getArguments().getBoolean("mode"));
        mCustomerManagerAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which is the filtered list from the
                // last getList and not the raw server result.
                CustomerModel.ResultBean resultBean = mCustomerManagerAdapter.getData().get(position);
                // In select mode, name, phone and address go back as RESULT_OK extras and the host
                // activity closes. Otherwise only the id is passed to the detail screen.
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
                // The dialog is not cancelable, so only its buttons close it, and nothing is
                // deleted unless confirm is pressed.
                new MaterialDialog.Builder(act).content("确认删除该客户？").positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The customer id is captured at long-press time, so a reload while the
                        // dialog is open does not change which customer is deleted.
                        deleteCustomer(id);
                    }
                }).negativeText(R.string.cancel).cancelable(false).show();
                return true;
            }
        });

        mCustomerManagerAdapter.setOnCheckBoxListener(new CustomerManagerAdapter.OnCheckBoxListener() {
            @Override
            public void clickCheckBox(View view, boolean isSelected) {
                // Forwards the adapter's checkbox state unchanged. The listener decides what the
                // selection means.
                if (mOnAllSelectListener != null) {
                    mOnAllSelectListener.allSelect(isSelected);
                }
            }
        });

        mRecyclerView.setAdapter(mCustomerManagerAdapter);

        mAllView = (TextView) get(R.id.intention_customer_filter_all_tv);
        mBuyRatingView = (TextView) get(R.id.intention_customer_filter_buyrating_tv);
        mLevelView = (TextView) get(R.id.intention_customer_filter_level_tv);

        // All three labels route to this fragment's onClick, which switches on their view ids.
        setOnClickListener(IntentionCustomerFragment.this, new View[]{mAllView, mBuyRatingView, mLevelView});

        // Request data
        getList();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_manager_intention;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets both filters to None and repaints the labels before reloading, so the request
            // carries no level or rating.
            case R.id.intention_customer_filter_all_tv:
                mAllView.setTextColor(RED);

                mBuyRatingView.setText(R.string.customermanager_buyrating);
                mBuyRatingView.setTextColor(BLACK);
                mLevelView.setText(R.string.customermanager_level);
                mLevelView.setTextColor(BLACK);

                mLevel = CustomerParams.CustomerLevel.None;
                mBuyRating = CustomerParams.CustomerBuyRating.None;

                // request all data
                getList();

                break;
            case R.id.intention_customer_filter_buyrating_tv:
                // Items come from the customer_buy_rating array, and the tapped position indexes
                // CustomerBuyRating.values(). The array must therefore list its entries in the
                // same order as the enum constants.
                new MaterialDialog.Builder(act)
                        .title("选择意向等级")
                        .items(UIHelper.getStringArray(R.array.customer_buy_rating))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView,
                                                    int position, CharSequence text) {
                                // Any choice untints the "all" label, even choosing None, because
                                // the level filter may still be set.
                                mAllView.setTextColor(BLACK);

                                // Example: if position 2 maps to a constant other than None, the
                                // label shows that constant's getDesc() in RED. A None constant
                                // restores the default text in BLACK.
                                mBuyRating = CustomerParams.CustomerBuyRating.values()[position];
                                if (mBuyRating == CustomerParams.CustomerBuyRating.None) {
                                    mBuyRatingView.setText(R.string.customermanager_buyrating);
                                    mBuyRatingView.setTextColor(BLACK);
                                } else {
                                    mBuyRatingView.setText(mBuyRating.getDesc());
                                    mBuyRatingView.setTextColor(RED);
                                }

                                // 重新获取 所有列表数据
                                getList();
                            }
                        }).show();
                break;
            case R.id.intention_customer_filter_level_tv:
                new MaterialDialog.Builder(act)
                        .title("选择客户等级")
                        .items(UIHelper.getStringArray(R.array.customer_level))
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView,
                                                    int position, CharSequence text) {
                                mAllView.setTextColor(BLACK);

                                // Uses the same position-to-enum mapping as the rating dialog,
                                // here between the customer_level array and
                                // CustomerLevel.values().
                                mLevel = CustomerParams.CustomerLevel.values()[position];
                                if (mLevel != CustomerParams.CustomerLevel.None) {
                                    mLevelView.setTextColor(RED);
                                    mLevelView.setText(mLevel.getDesc());
                                } else {
                                    mLevelView.setText(R.string.customermanager_level);
                                    mLevelView.setTextColor(BLACK);
                                }

                                getList();
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getList();
    }

    /**
     * Called from the subscriber's loading callbacks, so each request shows and then clears the
     * swipe spinner.
     */
    private void showLoad() {
        mRefreshLayout.setRefreshing(true);
    }

    private void hideLoad() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Builds the request from the current filters. bindToLifecycle ties the subscription to this
     * fragment's lifecycle.
     */
    private void getList() {
        NetManager.create(Customer.class)
                .list(CustomerParams.createIntentionList("", "", mLevel, mBuyRating))
                .compose(RxSchedulersHelper.io_main())
                .compose(IntentionCustomerFragment.this.<CustomerModel>bindToLifecycle())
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
                        // On failure only a toast appears, and the adapter keeps the previous
                        // list.
                        UIHelper.showToast("抱歉，客户列表加载失败，请稍候重试。");
                    }

                    @Override
                    protected void _onNext(CustomerModel mHomeBean) {
                        // A null response leaves the current list and the empty view as they were.
                        if (mHomeBean != null) {
                            List<CustomerModel.ResultBean> result = mHomeBean.getResult();

                            List<CustomerModel.ResultBean> data = new ArrayList<>();
                            // Keeps customers with an order sum of 0 or below. Example: sums 0, 3
                            // and -1 yield two rows, and the positive one appears in
                            // OrderCustomerFragment instead.
                            for (CustomerModel.ResultBean customer : result) {
                                if (customer.getSumOrder() <= 0) {
                                    data.add(customer);
                                }
                            }
                            // The adapter's data is replaced with the filtered list, and the empty
                            // view follows its size.
                            mCustomerManagerAdapter.setData(data);
                            // Show empty view
                            if (data.size() == 0) {
                                showEmptyView(R.id.intention_customer_empty_llt, true, "");
                            } else {
                                showEmptyView(R.id.intention_customer_empty_llt, false, "");
                            }
                        }
                    }
                });
    }

    /**
     * Deletes by id, then reloads the whole list only when the response status is 0. Any other
     * status changes nothing on screen.
     */
    private void deleteCustomer(String id) {
        NetManager.create(Customer.class)
                .deleteCustomer(CustomerParams.createDetail(id))
                .compose(RxSchedulersHelper.io_main())
                .compose(IntentionCustomerFragment.this.<CommonModel>bindToLifecycle())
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
     * Only delegates to the base class. Request subscriptions are already bound to the lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the host reload with the current filters, the same as a pull-to-refresh.
     */
    public void refresh() {
        getList();
    }

    /**
     * Returns the adapter created in init, or null if init has not run yet.
     */
    public CustomerManagerAdapter getAdapter() {
        return mCustomerManagerAdapter;
    }

    /**
     * Can be set before or after init, because the checkbox callback reads the field at call time.
     */
    public void setOnAllSelectListener(OnAllSelectListener onAllSelectListener) {
        this.mOnAllSelectListener = onAllSelectListener;
    }
}
