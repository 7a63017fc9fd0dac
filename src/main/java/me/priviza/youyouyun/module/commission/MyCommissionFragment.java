/*
 * Shows the commission summary figures and a list of recent commission records. In init it wires
 * the views and then asks the presenter whether a payout account exists; only if one does will it
 * subscribe, which loads the data. Without an account, a non-cancelable dialog appears whose
 * confirm button closes the activity. The presenter fills each figure through its own setter and
 * replaces the records through setRecords. Tapping a record opens its order detail.
 */
package me.priviza.youyouyun.module.commission;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommissionModel;
import me.priviza.youyouyun.util.CommonsUtils;

public class MyCommissionFragment extends BaseFragment implements MyCommissionContract.View, CommonAdapter.OnItemClickListener{

    private MyCommissionContract.Presenter mPresenter;
    private TextView salesTV;
    private TextView pendingTV;
    private TextView issuedTV;
    private TextView thisMonthTV;
    private TextView lastMonthTV;
    private MaterialDialog loadingDialog;
    private MyCommissionAdapter adapter;
    /**
     * This list is handed to the adapter in init. setRecords refills it in place and then notifies
     * the adapter.
     */
    private List<CommissionModel.PageBean.ResultBean> list  = new ArrayList<>();

    public static MyCommissionFragment newInstance() {
        return new MyCommissionFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_commission;
    }

    @Override
    protected void init() {
        salesTV = (TextView) get(R.id.mycommission_sales_tv);
        pendingTV = (TextView) get(R.id.mycommission_pending_commission_tv);
        issuedTV = (TextView) get(R.id.mycommission_issued_commission_tv);
        thisMonthTV = (TextView) get(R.id.mycommission_this_month_commission_tv);
        lastMonthTV = (TextView) get(R.id.mycommission_last_month_commission_tv);

        RecyclerView mRcv = (RecyclerView) get(R.id.mycommission_commission_recode_rcv);
        mRcv.setLayoutManager(new LinearLayoutManager(act));
        adapter = new MyCommissionAdapter();
        adapter.setData(list);
        mRcv.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // mPresenter is used without a null check, so the activity must set the presenter before
        // init runs. getAccountStatus may show the non-bankcard dialog itself, and in that case
        // nothing is loaded.
        if (mPresenter.getAccountStatus()) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(MyCommissionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog is created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Calling hideLoading before any showLoading does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String response) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(response)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void setSales(String sales) {
        salesTV.setText(sales);
    }

    @Override
    public void setPendding(String pending) {
        pendingTV.setText(pending);
    }

    @Override
    public void setIssued(String issued) {
        issuedTV.setText(issued);
    }

    @Override
    public void setThisMonth(String thisMonth) {
        thisMonthTV.setText(thisMonth);
    }

    @Override
    public void setLastMonth(String lastMonth) {
        lastMonthTV.setText(lastMonth);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the presenter's subscribe. This runs on every pause, while subscribe runs
        // only from init.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setRecords(List<CommissionModel.PageBean.ResultBean> result) {
        list.clear();
        // addAll rejects null, and the presenter only calls this method with a non-null list.
        list.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNonBankcardDialog() {
        // cancelable(false) leaves the confirm button as the only way out, and that button
        // finishes the hosting activity.
        new MaterialDialog.Builder(act).title(R.string.prompt).content("您尚未绑定银行卡或支付宝账户，快去绑定吧。").positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                finishActivity();
            }
        }).cancelable(false).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes list, the same rows the adapter shows. The order number is passed on as
        // a string.
        CommonsUtils.toOrderDetail(this,String.valueOf(list.get(position).getSn()));
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
