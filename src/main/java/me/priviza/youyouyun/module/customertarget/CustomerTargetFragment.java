/*
 * Shows the list of targets and lets the user add and delete them through dialogs. init wires the
 * RecyclerView to a shared backing list and asks the presenter to load. Adds and deletes go
 * through the presenter, which reloads the whole list on success and pushes it back through
 * setTargetList. A tap on a row's delete glyph arrives as onItemClick and opens a confirmation
 * dialog before the delete request is sent.
 */
package me.priviza.youyouyun.module.customertarget;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.util.CommonsUtils;

public class CustomerTargetFragment extends BaseFragment implements  CustomerTargetContract.View,
        CommonAdapter.OnItemClickListener {
    private CustomerTargetContract.Presenter mPresenter;

    private MaterialDialog loadingDialog;

    private CustomerTargetAdapter adapter;

    /**
     * Same list instance the adapter holds; it is refilled in place, so the adapter shows the new
     * contents after notifyDataSetChanged.
     */
    private List<TargetModel.ResultBean> list = new ArrayList<>();

    public static CustomerTargetFragment newInstance() {
        return new CustomerTargetFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_target;
    }

    @Override
    protected void init() {
        // The adapter is created before subscribe, so setTargetList has an adapter to notify when
        // results arrive.
        RecyclerView rcv = (RecyclerView) get(R.id.customertarget_list_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(act));
        adapter = new CustomerTargetAdapter();
        adapter.setData(list);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(CustomerTargetContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once and reused across the load, add and delete requests.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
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
    public void setTargetList(List<TargetModel.ResultBean> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAddDialog() {
        new MaterialDialog.Builder(act)
                .title("添加标签")
                .input("请输入标签内容", null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Empty input is dropped without a request; any non-empty text, including
                        // whitespace only, is sent as the new target name.
                        if (input.length() > 0) {
                            mPresenter.addTarget(input.toString());
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onItemClick(android.view.View view, int position) {
        // The id is read when the glyph is tapped, not when the dialog is confirmed, so a list
        // refresh in between does not change which target is deleted.
        final String id = list.get(position).getId();
        new MaterialDialog.Builder(act)
                .title("删除标签")
                .content("确定删除该标签？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button sends the delete; cancelling sends nothing.
                        mPresenter.deleteTarget(id);
                    }
                })
                .show();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
