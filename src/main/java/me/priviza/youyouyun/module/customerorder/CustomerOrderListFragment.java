/*
 * Displays the orders of one customer, identified by a phone passed in the launching intent. init
 * reads the phone and, if it is present, asks the presenter to load. The presenter then drives
 * showLoading, setOrderList or showAlert, and hideLoading. The fragment keeps one backing list
 * shared with the adapter and refills it in place on each result. Tapping a row opens the order
 * detail screen.
 */
package me.priviza.youyouyun.module.customerorder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerOrderModel;
import me.priviza.youyouyun.util.CommonsUtils;

public class CustomerOrderListFragment extends BaseFragment implements CustomerOrderListContract.View,
        CommonAdapter.OnItemClickListener {
    private CustomerOrderListContract.Presenter mPresenter;

    private MaterialDialog loadingDialog;

    private CustomerOrderListAdapter adapter;

    /**
     * Backing list handed to the adapter by reference; setOrderList changes its contents rather
     * than replacing it, so the adapter sees the new rows.
     */
    private List<CustomerOrderModel.ResultBean> list = new ArrayList<>();

    private String phone;

    public static CustomerOrderListFragment newInstance() {
        return new CustomerOrderListFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_order_list;
    }

    @Override
    protected void init() {
        phone = getIntentString(CustomerOrderListActivity.KEY_CUSTOMER_PHONE);
        // Without a phone there is nothing to query, so the host activity is closed and subscribe
        // is never called.
        if (TextUtils.isEmpty(phone)) {
            finishActivity();
            return;
        }
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(CustomerOrderListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        // The RecyclerView and a fresh adapter are set up here rather than in init, so
        // setOrderList relies on showLoading having run first to have an adapter to notify.
        RecyclerView rcv = (RecyclerView) get(R.id.customerorder_list_rv);
        rcv.setLayoutManager(new LinearLayoutManager(act));
        adapter = new CustomerOrderListAdapter();
        adapter.setData(list);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void setOrderList(List<CustomerOrderModel.ResultBean> list) {
        // Clearing and then adding keeps the same list instance the adapter holds, so
        // notifyDataSetChanged redraws from the new contents.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // unSubscribe is only called once a presenter has been attached through setPresenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        // position indexes the shared list, which matches the adapter's rows; the order number is
        // passed to the detail screen as text.
        CommonsUtils.toOrderDetail(this, String.valueOf(list.get(position).getSn()));
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

}
