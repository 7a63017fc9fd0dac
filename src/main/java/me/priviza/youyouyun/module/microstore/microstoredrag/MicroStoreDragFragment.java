/*
 * Shows the products of one counter in a RecyclerView that the user can reorder by dragging, and
 * turns the adapter's current order into the sort list the presenter uploads. The presenter
 * arrives through setPresenter. init subscribes it to load products, which come back through
 * showProduct, and onDestroy unsubscribes. save, triggered by the activity, is forwarded to the
 * presenter, which then reads getSorts and, on success, calls saveSuccess.
 */
package me.priviza.youyouyun.module.microstore.microstoredrag;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.MyFunction;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 拖动柜台商品列表排序
 */

public class MicroStoreDragFragment extends BaseFragment implements MicroStoreDragContract.View {


    private MicroStoreDragContract.Presenter mPresenter;
    private RecyclerView mDragRv;
    private MicroStoreDragAdapter mAdapter;
    private MaterialDialog mDialog;

    @Override
    public void setPresenter(MicroStoreDragContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_counter_product_drag;
    }

    @Override
    protected void init() {
        get(R.id.counter_product_drag_submit_btn).setVisibility(View.GONE);

        mDragRv = (RecyclerView) get(R.id.counter_product_drag_rv);
        mDragRv.setHasFixedSize(true);
        mDragRv.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new MicroStoreDragAdapter();
        mAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click opens the product detail for the tapped row, passing the logged-in
                // user's company id and this counter's favId and favName.
                MicroStoreProductModel.ResultBean item = mAdapter.getData().get(position);
                CommonsUtils.fromCountertoProduct(act, item.getId(), SKApplication.getUserModel()
                        .getUser().getCompanyId(), item.getClassModel(), getFavId(), getFavName());
            }
        });
        mDragRv.setAdapter(mAdapter);

        // dragSort enables drag reordering on the list and adapter; the post-move callback does
        // nothing here, so the new order exists only in the adapter data until getSorts reads it.
        UIHelper.dragSort(mDragRv, mAdapter, new MyFunction() {
            @Override
            public void callback() {

            }
        });

        // The null check covers the case where no presenter has been attached yet when init runs.
        if (mPresenter != null)
            mPresenter.subscribe();
    }

    public static MicroStoreDragFragment newInstance(String favId, String favName) {
        MicroStoreDragFragment fragment = new MicroStoreDragFragment();
        Bundle args = new Bundle();
        args.putString("favId", favId);
        args.putString("favName", favName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once and reused on later calls.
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
    public String getFavId() {
        // Reads the values stored by newInstance, so the fragment must be created through it.
        return getArguments().getString("favId");
    }

    @Override
    public String getFavName() {
        return getArguments().getString("favName");
    }

    @Override
    public void save() {
        if (mPresenter != null)
            mPresenter.save();
    }

    @Override
    public void saveSuccess() {
        // RESULT_OK tells the fragment that started this activity for a result that the order was
        // stored.
        act.setResult(Activity.RESULT_OK);
        finishActivity();
    }

    @Override
    public void showProduct(List<MicroStoreProductModel.ResultBean> data) {
        mAdapter.setData(data);
    }

    @Override
    public List<CounterParams.SortBean> getSorts() {
        // Each product becomes a SortBean of its id and its one-based position as a string; for
        // rows A, B, C the result is (A, "1"), (B, "2"), (C, "3"), and an empty list yields an
        // empty list.
        List<MicroStoreProductModel.ResultBean> data = mAdapter.getData();
        int length = data.size();
        List<CounterParams.SortBean> sorts = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            sorts.add(new CounterParams.SortBean(data.get(i).getId(), String.valueOf(i + 1)));
        }
        return sorts;
    }
}
