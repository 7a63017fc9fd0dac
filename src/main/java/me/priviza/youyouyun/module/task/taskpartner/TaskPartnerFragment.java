/*
 * Shows the partners that can take a task and lets the user pick one and distribute to them. Ids
 * it was opened with are kept in the fragment arguments, so the getters read them back later. The
 * presenter is injected through setPresenter; it is subscribed in init when already set and
 * unsubscribed in onDestroy. A successful distribution triggers refresh broadcasts, sets an OK
 * result and closes the screen.
 */
package me.priviza.youyouyun.module.task.taskpartner;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.TaskPartnerModel;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;

public class TaskPartnerFragment extends BaseFragment implements TaskPartnerContract.View {

    private TaskPartnerContract.Presenter mPresenter;
    private TaskPartnerAdapter mAdapter;
    private MaterialDialog mLoadingDialog;

    /**
     * Stores each id in the arguments bundle so the values outlive fragment recreation; missing
     * ones are stored as null.
     */
    public static TaskPartnerFragment newInstance(String missionId, String batchId, ArrayList<String> missionIds) {
        TaskPartnerFragment fragment = new TaskPartnerFragment();
        Bundle args = new Bundle();
        args.putString("missionId", missionId);
        args.putString("batchId", batchId);
        args.putStringArrayList("missionIds", missionIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_partner;
    }

    @Override
    protected void init() {
        RecyclerView recyclerView = (RecyclerView) get(R.id.partner_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new TaskPartnerAdapter();
        recyclerView.setAdapter(mAdapter);
        setOnClickListener(this, R.id.distribute);

        // The presenter subscribes only if it was attached before init ran, since it is created
        // after the fragment is committed.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(TaskPartnerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.distribute) {
            // Requires a selection; with none, a toast is shown and no request is sent.
            if (mAdapter != null && mAdapter.getSelectedIndex() != -1) {
                if (mPresenter != null) {
                    // Only one partner can be selected, so the list always holds exactly one id.
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(mAdapter.getData().get(mAdapter.getSelectedIndex()).getPartnerId());
                    mPresenter.distribute(ids);
                }
            } else {
                UIHelper.showToast("请选择一个兼职人员进行派发");
            }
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
        // The dialog is created once on first use and reused on each later call.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在加载...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Null-checked because hideLoading can be called before showLoading ever created the
        // dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public String getMissionId() {
        return getArguments().getString("missionId");
    }

    @Override
    public String getBatchId() {
        return getArguments().getString("batchId");
    }

    @Override
    public ArrayList<String> getMissionIds() {
        return getArguments().getStringArrayList("missionIds");
    }

    @Override
    public void showResult(List<TaskPartnerModel.ResultBean> result) {
        mAdapter.setData(result);
    }

    @Override
    public void distributeSuccess() {
        UIHelper.showToast("派发成功");
        // Sends two refresh broadcasts so other task lists can reload after the distribution.
        CommonsUtils.sendBroadCast(act,"BROADCAST_MY_MISSION_REFRESH");
        CommonsUtils.sendBroadCast(act,"BROADCAST_PARTNER_MISSION_REFRESH");
        // Sets the OK result before finishing so the caller that used request code 22 receives it.
        act.setResult(Activity.RESULT_OK, getIntent());
        // Also closes any open TaskAccurateDetailActivity, then finishes this screen.
        TaskManager.getInstance().close(TaskAccurateDetailActivity.class);
        finishActivity();
    }
}
