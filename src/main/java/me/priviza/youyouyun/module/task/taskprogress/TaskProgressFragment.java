/*
 * Shows a mission's progress entries in a pull-to-refresh list and lets the user add entries or
 * mark the mission finished. The mission id, master id, status and required entry count live in
 * the fragment arguments, and the presenter reads them back through the view getters. The
 * presenter loads the list on each resume and each pull. A confirmed submit calls the presenter's
 * finish, and its success path removes the add footer, hides submit and records status 1 in the
 * arguments.
 */
package me.priviza.youyouyun.module.task.taskprogress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.TaskProgressModel;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.module.task.taskadd.TaskAddActivity;
import me.priviza.youyouyun.module.task.taskdetail.TaskDetailActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;

public class TaskProgressFragment extends BaseFragment implements TaskProgressContract.View
        , SwipeRefreshLayout.OnRefreshListener {

    private TaskProgressContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mProgressRv;
    private TaskProgressAdapter mProgressAdapter;
    private HeaderAndFooterWrapper mWrapper;

    /**
     * Keeping the values in the arguments bundle rather than in fields lets them survive when the
     * system re-creates the fragment.
     */
    public static TaskProgressFragment newInstance(
            String missionId, String missionMasterId, int status, int requireMissions, int type) {
        TaskProgressFragment progressFragment = new TaskProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("missionId", missionId);
        bundle.putString("missionMasterId", missionMasterId);
        bundle.putInt("status", status);
        bundle.putInt("requireMissions", requireMissions);
        bundle.putInt("missionType", type);
        progressFragment.setArguments(bundle);
        return progressFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_progress;
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.task_progress_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        mProgressRv = (RecyclerView) get(R.id.task_progress_rv);
        mProgressRv.setLayoutManager(new LinearLayoutManager(act));
        mProgressAdapter = new TaskProgressAdapter();
        // The wrapper, not mProgressAdapter, is attached to the RecyclerView so the add footer can
        // follow the entries. Data changes therefore have to notify the wrapper.
        mWrapper = new HeaderAndFooterWrapper(mProgressAdapter);
        View footView = getInflateView(R.layout.item_task_progress_add);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen for this mission. The new entry appears after returning
                // because onResume reloads the list.
                TaskAddActivity.actionStart(act, getSaveId(), getMissionMasterId());
            }
        });
        // status 1: mission already finished
        if (1 != getStatus()) {
            mWrapper.addFootView(footView);
            get(R.id.submit).setVisibility(View.VISIBLE);
        }else{
            get(R.id.submit).setVisibility(View.GONE);
        }
        mProgressRv.setAdapter(mWrapper);
        setOnClickListener(this, R.id.submit);
    }

    @Override
    public void setPresenter(TaskProgressContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Counts only the loaded entries, not the footer. For example, with 3 required and
                // 2 shown, a toast appears instead of the confirm dialog.
                int requireMissions = getRequireMissions();
                int appendSize = mProgressAdapter.getData().size();
                if (requireMissions > appendSize) {
                    UIHelper.showToast("该任务至少需要添加" + requireMissions + "个进度");
                } else {
                    new MaterialDialog.Builder(act)
                             .content("确定完成任务？")
                             .positiveText(R.string.confirm)
                             .negativeText(R.string.cancel)
                             .onPositive(new MaterialDialog.SingleButtonCallback() {
                                 @Override
                                 public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                     // mPresenter stays null until the presenter's constructor
                                     // calls setPresenter.
                                     if (mPresenter != null) {
                                         mPresenter.finish();
                                     }
                                 }
                             })
                             .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Reloads on every resume, which includes the first display and each return from the
            // add screen.
            mPresenter.subscribe();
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
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getSaveId() {
        return getArguments().getString("missionId");
    }

    @Override
    public String getMissionMasterId() {
        return getArguments().getString("missionMasterId");
    }

    @Override
    public int getStatus() {
        // Bundle.getInt returns 0 when the key is absent, while 1 marks a finished mission.
        return getArguments().getInt("status");
    }

    @Override
    public int getRequireMissions() {
        return getArguments().getInt("requireMissions");
    }

    @Override
    public void showProgress(List<TaskProgressModel.ResultBean> mData) {
        // The new list goes into the inner adapter, but the RecyclerView refreshes only when the
        // attached wrapper is notified.
        mProgressAdapter.setData(mData);

        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
        if (mProgressRv != null) {
            mProgressRv.smoothScrollToPosition(0);
        }
    }

    @Override
    public void finishSuccess() {
        // 移除底部的添加任务进度 FOOTER
        mWrapper.removeFootView();
        mWrapper.notifyDataSetChanged();

        get(R.id.submit).setVisibility(View.GONE);
        // Recording status 1 makes later getStatus calls treat the mission as finished, and so
        // does init if the view is rebuilt from these arguments.
        getArguments().putInt("status", 1);

        // Closes any open TaskDetailActivity and TaskAccurateDetailActivity screens through
        // TaskManager, then sends the mission-list refresh broadcast.
        TaskManager.getInstance().close(TaskDetailActivity.class, TaskAccurateDetailActivity.class);
        CommonsUtils.sendBroadCast(act, "BROADCAST_MY_MISSION_REFRESH");
    }

    @Override
    public void toTaskDetail() {

    }

    @Override
    public void onRefresh() {
        // A pull runs the same load as onResume, and the presenter's subscriber drives the spinner
        // through showLoading and hideLoading.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }
}
