/*
 * Shows the tasks of one batch with pull-to-refresh, a status filter dialog and checkboxes for
 * picking tasks to dispatch. The batch id comes from the arguments set by newInstance and is read
 * back through getBatchId. Reloads go through the presenter's subscribe: in init, on a swipe, on a
 * local refresh broadcast and after a successful return from the partner screen. Results come back
 * through showList and showMineStatus. The selected ids live in the adapter and are sent to the
 * partner screen on submit.
 */
package me.priviza.youyouyun.module.task.taskminedata;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.model.TaskStatusModel;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.module.task.taskmine.TaskStatusAdapter;
import me.priviza.youyouyun.module.task.taskpartner.TaskPartnerActivity;
import me.priviza.youyouyun.util.UIHelper;

public class TaskMineDataFragment extends BaseFragment implements TaskMineDataContract.View, SwipeRefreshLayout.OnRefreshListener {

    private TaskMineDataContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private TaskMineDataAdapter mTaskMineAdapter;
    /**
     * Status filter; -1 means no filter, and it is set from the dialog.
     */
    private int currentStatus = -1;
    private Dialog mDialog;
    private LocalBroadcastManager mLocalBroadcastManager;
    private List<TaskStatusModel.ResultBean> status;
    /**
     * Created along with the fragment and registered in init for the refresh action.
     */
    private Receiver mReceiver = new Receiver();


    public static TaskMineDataFragment newInstance(String batchId) {
        TaskMineDataFragment fragment = new TaskMineDataFragment();
        Bundle bundle = new Bundle();
        // Arguments are set only here, so the fragment must be created through newInstance for
        // getBatchId to work.
        bundle.putString("batchId", batchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        mRefreshLayout = get(R.id.mission_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView mRecyclerView = get(R.id.mission_content_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mTaskMineAdapter = new TaskMineDataAdapter();
        mRecyclerView.setAdapter(mTaskMineAdapter);
        //子项的点击事件
        mTaskMineAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskListModel.ResultBean bean = mTaskMineAdapter.getData().get(position);
                // The task screen receives false as its first argument, then the task id, its
                // mission master id and its status.
                TaskAccurateDetailActivity.actionStart(act, false, bean.getId(), bean.getMissionMasterId(), bean.getStatus());
            }
        });
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action reloads the list through the Receiver below.
        intentFilter.addAction("BROADCAST_MY_MISSION_REFRESH");
        registerReceiver(mLocalBroadcastManager, mReceiver, intentFilter);
        setOnClickListener(this, R.id.submit);
        get(R.id.submit).setVisibility(SKApplication.getUserModel().getUser().isLevelSecond() ? View.GONE : View.VISIBLE);
        // Loads the list once the views exist, but only if a presenter has already been set.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_mine_data;
    }

    @Override
    public void setPresenter(TaskMineDataContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The partner screen is started from this fragment with the batch id and the
                // selected ids, so its result comes back to onActivityResult; when nothing is
                // selected, only a toast is shown.
                if (mTaskMineAdapter.getMissionIds().size() > 0) {
                    TaskPartnerActivity.actionStart(this, getBatchId(), mTaskMineAdapter.getMissionIds());
                } else {
                    UIHelper.showToast("请先选择需要派发的任务");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 22 counts: the ids are cleared from the adapter's
        // live list and the list is reloaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 22) {
            mTaskMineAdapter.getMissionIds().clear();
            if (mPresenter != null) {
                mPresenter.subscribe();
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
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }


    @Override
    public int getStatus() {
        return currentStatus;
    }

    @Override
    public String getBatchId() {
        // Reads the id stored by newInstance; without those arguments getArguments returns null
        // and this call throws.
        return getArguments().getString("batchId");
    }

    @Override
    public void showMineStatus(List<TaskStatusModel.ResultBean> status) {
        this.status = status;
    }

    @Override
    public void showList(List<TaskListModel.ResultBean> list) {
        // A null or empty list shows the placeholder text, and any other list hides it.
        mTaskMineAdapter.setData(list);
        if (list != null && list.size() > 0) {
            showEmptyView(R.id.mission_empty_llt, false, "");
        } else {
            showEmptyView(R.id.mission_empty_llt, true, "暂未有任务");
        }
    }


    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    //其他界面调过来获取列表
    public void getMineList(int status) {
        if (mPresenter != null) {
            mPresenter.getMineList(status);
        }
    }


    public void showDialog() {
        // Ignored until showMineStatus has supplied the statuses that the dialog lists.
        if (status != null) {
            mineFilterDialog();
        }
    }

    private void mineFilterDialog() {
        // The dialog is built once and reused, so its adapter keeps the highlighted row between
        // openings.
        if (mDialog == null) {
            mDialog = new Dialog(act, R.style.BottomDialog);
            mDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(act).inflate(R.layout.dialog_mission_mine, null);
            RecyclerView statusList = get(view, R.id.mission_mine_status_rv);
            statusList.setLayoutManager(new LinearLayoutManager(act));
            final TaskStatusAdapter adapter = new TaskStatusAdapter();
            List<String> list = new ArrayList<>();
            // Row i shows the name of status i, so a tapped position indexes straight back into
            // the status list.
            for (TaskStatusModel.ResultBean bean : status) {
                list.add(bean.getName());
            }
            adapter.setData(list);
            statusList.setAdapter(adapter);
            //点击事件
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //点击的是当前状态，全部
                    boolean isAll = position == adapter.getSelectIndex();
                    if (isAll) {
                        currentStatus = -1;
                    } else {
                        currentStatus = status.get(position).getStatus();
                    }
                    adapter.setSelectIndex(isAll ? -1 : position);
                    getMineList(currentStatus);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.setContentView(view);
            // The window spans the full width, wraps its height to the content, sits at the bottom
            // and uses the popup animation.
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        mDialog.show();
    }


    /**
     * An inner class, so it can reach mPresenter; it reloads only for the refresh action and
     * ignores a null intent.
     */
    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "BROADCAST_MY_MISSION_REFRESH".equals(intent.getAction())) {
                if (mPresenter != null) {
                    mPresenter.subscribe();
                }
            }
        }
    }

}
