/*
 * Shows the missions the user has joined in a pull-to-refresh list and lets the user filter them
 * by status through a bottom dialog. requestNetwork, pull-to-refresh and a local
 * BROADCAST_PARTNER_MISSION_REFRESH broadcast all call the presenter's subscribe, which fills both
 * the list and the status options. Picking a status in the dialog calls getMineList, which reloads
 * just the list. currentStatus is the shared filter read by getStatus, and status holds the
 * options the dialog is built from. Tapping a row opens its accurate detail screen.
 */
package me.priviza.youyouyun.module.task.taskjoin;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.model.TaskStatusModel;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.module.task.taskmine.TaskStatusAdapter;

public class TaskJoinFragment extends BaseViewPagerFragment implements TaskJoinContract.View,
        SwipeRefreshLayout.OnRefreshListener {
    private TaskJoinContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private TaskJoinAdapter mTaskJoinAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Null until the presenter delivers the status options; showDialog does nothing before then.
     */
    private List<TaskStatusModel.ResultBean> status;
    /**
     * -1 means no status filter; otherwise it holds a status value taken from the options list.
     */
    private int currentStatus = -1;
    /**
     * Built on first open and reused, so its row labels are the option names as they were at that
     * time.
     */
    private Dialog mDialog;
    private Receiver mReceiver = new Receiver();

    public TaskJoinFragment() {
        // Required empty public constructor
    }

    public static TaskJoinFragment newInstance() {
        return new TaskJoinFragment();
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.mission_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView mContentRv = (RecyclerView) get(R.id.mission_content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(act));
        mTaskJoinAdapter = new TaskJoinAdapter();
        mContentRv.setAdapter(mTaskJoinAdapter);

        mTaskJoinAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                TaskListModel.ResultBean resultBean = mTaskJoinAdapter.getData().get(position);
                // Passes true plus the row's id, mission master id and status to the detail
                // screen.
                TaskAccurateDetailActivity.actionStart(act, true, resultBean.getId(), resultBean.getMissionMasterId(), resultBean.getStatus());
            }
        });
        // Registered here and unregistered in onDestroy, so refresh broadcasts reach this fragment
        // between those two points.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_PARTNER_MISSION_REFRESH");
        registerReceiver(mLocalBroadcastManager, mReceiver, filter);
    }

    @Override
    protected void requestNetwork() {
        // Without a presenter nothing loads; the activity attaches one after committing this
        // fragment.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(TaskJoinContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            unregisterReceiver(mLocalBroadcastManager, mReceiver);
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
    public void showMineStatus(List<TaskStatusModel.ResultBean> status) {
        // Only stored here; the options appear the next time showDialog is called.
        this.status = status;
    }

    @Override
    public void showList(List<TaskListModel.ResultBean> result) {
        mTaskJoinAdapter.setData(result);
        // The empty view is shown when the result is null or has no entries, and hidden otherwise.
        if (result != null && result.size() > 0) {
            showEmptyView(R.id.mission_empty_llt, false, "");
        } else {
            showEmptyView(R.id.mission_empty_llt, true, "暂未有任务");
        }
    }

    @Override
    public void onRefresh() {
        // Reloads both the list and the status options with the current filter.
        requestNetwork();
    }

    // Dialog事件

    public void getMineList(int status) {
        // Reloads only the list; the status options are left as they are.
        if (mPresenter != null) {
            mPresenter.getMineList(status);
        }
    }

    public void showDialog() {
        if (status != null) {
            mineFilterDialog();
        }
    }

    private void mineFilterDialog() {
        if (mDialog == null) {
            //生成对话框的实例
            mDialog = new Dialog(act, R.style.BottomDialog);
            mDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(act).inflate(R.layout.dialog_mission_mine, null);
            RecyclerView statusRv = (RecyclerView) get(view, R.id.mission_mine_status_rv);
            statusRv.setLayoutManager(new LinearLayoutManager(act));
            final TaskStatusAdapter adapter = new TaskStatusAdapter();
            List<String> statusValues = new ArrayList<>();
            for (TaskStatusModel.ResultBean statusBean : status) {
                statusValues.add(statusBean.getName());
            }
            adapter.setData(statusValues);
            statusRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // Tapping the row that is already selected clears the filter. For example,
                    // with row 2 selected, tapping row 2 sets currentStatus to -1 and the
                    // selection to -1, while tapping row 0 instead takes the status value of
                    // option 0 and selects row 0.
                    boolean cancle = position == adapter.getSelectIndex();
                    if (cancle) {
                        currentStatus = -1;
                    } else {
                        currentStatus = status.get(position).getStatus();
                    }
                    adapter.setSelectIndex(cancle ? -1 : position);
                    // The list reloads and the dialog closes on every tap.
                    getMineList(currentStatus);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });

            // 设置内容区域
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            //设置对话框的大小
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置重心
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopupAnimation);
        }

        mDialog.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_join;
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Only this action triggers a reload; other intents are ignored.
                if ("BROADCAST_PARTNER_MISSION_REFRESH".equals(action)) {
                    requestNetwork();
                }
            }
        }
    }
}
