/*
 * Shows the full product catalogue and lets the user toggle which products belong to the store.
 * showMallView seeds a working id list from the server, shares it with the adapter and flips ids
 * as status labels are clicked. save sends the whole list through the presenter, and saveSuccess
 * returns RESULT_OK to the host activity and closes it. Loading starts in init only if the
 * activity has already set a presenter.
 */
package me.priviza.youyouyun.module.microstore.microstoreadd;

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
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MicroStoreAddFragment extends BaseFragment implements MicroStoreAddContract.View {

    private MaterialDialog mDialog;
    private MicroStoreAddContract.Presenter mPresenter;
    /**
     * Working selection of product ids: appended to from the server in showMallView, toggled by
     * clicks, and sent in full on save.
     */
    private List<String> selectedIdList = new ArrayList<>();
    private MicroStoreAddAdapter mAddAdapter;

    public static MicroStoreAddFragment newInstance(String id, String name) {
        Bundle args = new Bundle();
        MicroStoreAddFragment fragment = new MicroStoreAddFragment();
        args.putString("favId", id);
        args.putString("favName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_micro_store_add;
    }

    @Override
    protected void init() {
        // The layout manager is set before loading starts so the adapter can be attached whenever
        // data arrives.
        getAddRv().setLayoutManager(new LinearLayoutManager(act));

        // The presenter is supplied by the activity; without it nothing is requested and the list
        // stays empty.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(MicroStoreAddContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog is built once and reused for later loads and saves.
        if (mDialog == null) {
            mDialog = UIHelper.createLoadingDialog(act, "请耐心等待...");
        }
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public String getFavId() {
        // The "favId" and "favName" arguments are present only when the fragment was built through
        // newInstance.
        return getArguments().getString("favId");
    }

    @Override
    public String getFavName() {
        return getArguments().getString("favName");
    }

    @Override
    public RecyclerView getAddRv() {
        return get(R.id.add_rv);
    }

    @Override
    public void showMallView(List<String> id, List<ProductModel.ResultBeanX.ResultBean> beans) {
        // Appends to whatever the list already holds rather than replacing it.
        selectedIdList.addAll(id);
        mAddAdapter = new MicroStoreAddAdapter(selectedIdList);
        mAddAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks on any view other than the status label open the product's detail with
                // the store id and name; clicks on the label toggle the product's membership.
                if (view.getId() != R.id.status) {
                    ProductModel.ResultBeanX.ResultBean bean = mAddAdapter.getData().get(position);
                    CommonsUtils.fromCountertoProduct(act, bean.getId(),
                            SKApplication.getUserModel().getUser().getCompanyId(),
                            bean.getClassModel(), getFavId(), getFavName());

                } else {
                    String addId = mAddAdapter.getData().get(position).getId();
                    // remove drops one matching entry; for example, if "A" is selected, clicking
                    // its label removes it and the rebind shows "上架".
                    if (selectedIdList.contains(addId)) {
                        selectedIdList.remove(addId);
                    } else {
                        selectedIdList.add(addId);
                    }
                    mAddAdapter.choose(position);
                }
            }
        });
        mAddAdapter.setData(beans);
        getAddRv().setAdapter(mAddAdapter);
    }

    @Override
    public void save() {
        if (mPresenter != null) {
            // Sends the full current selection, so an empty list is sent when nothing is chosen.
            mPresenter.modifyCounter(getFavId(), selectedIdList);
        }
    }

    @Override
    public void saveSuccess() {
        // Returns the intent that started the activity with RESULT_OK, then closes the activity.
        act.setResult(Activity.RESULT_OK, getIntent());
        finishActivity();
    }
}
