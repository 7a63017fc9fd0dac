/*
 * Shows a customer's intention products in a two-column grid. init reads the product ids from the
 * activity intent and closes the activity if there are none. Otherwise it sets up the adapter over
 * the shared list and asks the presenter to load. The presenter calls back into the loading, alert
 * and setIntentionList methods. Tapping an item opens that product's page.
 */
package me.priviza.youyouyun.module.customerintention;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * 客户详情意向商品列表
 */

public class CustomerIntentionListFragment extends BaseFragment implements CustomerIntentionListContract.View,CommonAdapter.OnItemClickListener{

    private CustomerIntentionListContract.Presenter mPresenter;
    private MaterialDialog loadingDialog;
    /**
     * Given to the adapter once and then changed in place, never replaced, so the adapter always
     * holds the same reference.
     */
    private List<CustomerIntentionProductModel.ResultBean> list = new ArrayList<>();
    private CustomerIntentionListAdapter adapter;
    private List<String> ids;

    public static CustomerIntentionListFragment newInstance(){
        return new CustomerIntentionListFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_intention_list;
    }

    @Override
    protected void init() {
        ids = getIntent().getStringArrayListExtra(CustomerIntentionListActivity.KEY_CUSTOMER_PHONE_IDS);
        // With no ids there is nothing to query, so the activity closes and the presenter is never
        // subscribed.
        if(ids == null || ids.isEmpty()){
            finishActivity();
            return;
        }
        RecyclerView listView = (RecyclerView) get(R.id.customerintention_list_rcv);
        // Two cells per row.
        listView.setLayoutManager(new GridLayoutManager(act, 2));
        adapter = new CustomerIntentionListAdapter();
        adapter.setData(list);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        //获取数据刷新页面
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(CustomerIntentionListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused for later shows.
        if(loadingDialog == null){
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // hideLoading can come before any showLoading, so a dialog that was never created is
        // skipped.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act).title(R.string.prompt).content(message).positiveText(R.string.confirm).show();
    }

    @Override
    public List<String> getProductIds() {
        return ids;
    }

    @Override
    public void setIntentionList(List<CustomerIntentionProductModel.ResultBean> intentionList) {
        // Clears and refills the shared list so that notifyDataSetChanged redraws the adapter with
        // the new items.
        list.clear();
        list.addAll(intentionList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(android.view.View v) {
        v.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing calls the presenter's unSubscribe, which for this presenter hides the loading
        // dialog.
        if(mPresenter != null){
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onItemClick(android.view.View v, int position) {
        // The position indexes the same list the adapter displays.
        CustomerIntentionProductModel.ResultBean bean = list.get(position);
        // Opens the product with the current user's company id, a cross-border flag that is true
        // when IsTransboundary equals 1, and the item's class model.
        CommonsUtils.toProduct(act, bean.getId(),SKApplication.getUserModel().getUser().getCompanyId(),bean.getIsTransboundary() == 1,bean.getClassModel());
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
