/*
 * Shows the products of one followed counter in a drag-sortable list and sends the new order
 * through the presenter when submit is tapped. The list is parsed from the JSON argument, and the
 * adapter holds it while the user drags. getProductIds reads the ids back from that adapter in its
 * current order. On success the hosting activity is given RESULT_OK and finished.
 */
package me.priviza.youyouyun.module.countermanager.counterproductdrag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.module.countermanager.CounterManagerPageProductListAdapter;
import me.priviza.youyouyun.util.MyFunction;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 柜台商品排序详情页
 */

public class CounterProductDragFragment extends BaseFragment implements CounterProductDragContract.View {
    private RecyclerView mDragRv;
    private CounterManagerPageProductListAdapter mAdapter;
    private CounterProductDragContract.Presenter mPresenter;
    private MaterialDialog mDialog;

    public CounterProductDragFragment() {
    }

    public static CounterProductDragFragment newInstance(String favId, String json) {
        CounterProductDragFragment fragment = new CounterProductDragFragment();
        Bundle args = new Bundle();
        args.putString("favId", favId);
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        mDragRv = (RecyclerView) get(R.id.counter_product_drag_rv);
        mDragRv.setHasFixedSize(true);
        mDragRv.setLayoutManager(new LinearLayoutManager(act));

        // The adapter's data list is the only record of the order. getProductIds walks it when
        // saving, so any reordering done through dragSort must land in that list.
        mAdapter = new CounterManagerPageProductListAdapter(true);
        mAdapter.setData(getProducts());
        mDragRv.setAdapter(mAdapter);
        UIHelper.dragSort(mDragRv, mAdapter, new MyFunction() {
            @Override
            public void callback() {

            }
        });
        setOnClickListener(this, R.id.counter_product_drag_submit_btn);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_counter_product_drag;
    }

    @Override
    public void setPresenter(CounterProductDragContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.counter_product_drag_submit_btn:
                // The presenter is attached by the activity after the fragment is committed. A tap
                // before that does nothing, hence the null check.
                if (mPresenter != null)
                    mPresenter.save();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused on later saves. hideLoading checks for null, so
        // calling it before any show is harmless.
        if (mDialog == null)
            mDialog = UIHelper.createLoadingDialog(act, "请耐心等待...");
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public List<CounterModel.ItemBean> getProducts() {
        // Parses the arguments afresh on every call, so each call returns a new list in the
        // original order, not the dragged order.
        return JSON.parseArray(getArguments().getString("json"), CounterModel.ItemBean.class);
    }

    @Override
    public List<String> getProductIds() {
        // If the adapter has not been built yet, this returns an empty list. Otherwise the ids
        // follow the adapter's current order.
        List<String> productIds = new ArrayList<>();
        if (mAdapter != null) {
            for (CounterModel.ItemBean data : mAdapter.getData()) {
                productIds.add(data.getItemId());
            }
        }
        return productIds;
    }

    @Override
    public String getFavId() {
        return getArguments().getString("favId");
    }

    @Override
    public void saveSuccess() {
        // RESULT_OK is set before finishing so the caller's onActivityResult sees success.
        act.setResult(Activity.RESULT_OK, getIntent());
        finishActivity();
    }
}
