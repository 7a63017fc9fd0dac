/*
 * Shows a pull-to-refresh list of task batches on a view pager page and lets the user narrow it by
 * status through a bottom dialog. The presenter is set from outside through setPresenter.
 * Refreshes call its subscribe, and the results come back through showList and showMineStatus. The
 * status list saved by showMineStatus both gates and fills the filter dialog. The chosen status is
 * kept in currentStatus and passed on by getMineList, and tapping a batch opens its task screen.
 */
package me.priviza.youyouyun.module.task.taskmine;

import android.app.Dialog;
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
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskStatusModel;
import me.priviza.youyouyun.module.task.taskbatch.TaskBatchAdapter;
import me.priviza.youyouyun.module.task.taskminedata.TaskMineDataActivity;

public class TaskMineFragment extends BaseViewPagerFragment implements TaskMineContract.View, SwipeRefreshLayout.OnRefreshListener {

    private TaskMineContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private TaskBatchAdapter mTaskMineAdapter;
    /**
     * Status filter sent with list requests; -1 means no filter, and the dialog resets it to -1
     * when the highlighted row is tapped again.
     */
    private int currentStatus = -1;
    /**
     * Built on the first showDialog call and kept for reuse.
     */
    private Dialog mDialog;
    /**
     * Null until showMineStatus runs, and while it is null showDialog does nothing.
     */
    private List<TaskStatusModel.ResultBean> status;

    public static TaskMineFragment newInstance() {
        return new TaskMineFragment();
    }

    @Override
    protected void initView() {
        mRefreshLayout = get(R.id.mission_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView mRecyclerView = get(R.id.mission_content_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        // Rows are drawn by TaskBatchAdapter, which matches the TaskBatchModel beans that showList
        // receives.
        mTaskMineAdapter = new TaskBatchAdapter();
        mRecyclerView.setAdapter(mTaskMineAdapter);
        //子项的点击事件
        mTaskMineAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data, so the bean is whichever batch
                // showList set last; its numeric id is passed on as a string.
                TaskBatchModel.ResultBean bean = mTaskMineAdapter.getData().get(position);
                TaskMineDataActivity.actionStart(act, bean.getBatchName(), String.valueOf(bean.getId()));
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_batch;
    }

    @Override
    protected void requestNetwork() {
        //刷新
        if (mPresenter != null) {
            // Skipped while no presenter has been set, so a refresh before setPresenter does
            // nothing.
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(TaskMineContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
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
        //保存状态列表，供筛选对话框使用
        this.status = status;
    }

    @Override
    public void showList(List<TaskBatchModel.ResultBean> list) {
        // The data is set first, then the empty view is toggled: a null or empty list shows the
        // placeholder text, and any other list hides it.
        mTaskMineAdapter.setData(list);
        if (list != null && list.size() > 0) {
            showEmptyView(R.id.mission_empty_llt, false, "");
        } else {
            showEmptyView(R.id.mission_empty_llt, true, "暂未有任务");
        }
    }


    @Override
    public void onRefresh() {
        // A swipe reuses requestNetwork, so both paths reload in the same way.
        requestNetwork();
    }

    //其他界面调过来获取列表
    public void getMineList(int status) {
        if (mPresenter != null) {
            mPresenter.getMineList(status);
        }
    }

    /**
     * Needs the status list from showMineStatus; any call made before it arrives is ignored.
     */
    public void showDialog() {
        if (status != null) {
            mineFilterDialog();
        }
    }

    private void mineFilterDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(act, R.style.BottomDialog);
            mDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(act).inflate(R.layout.dialog_mission_mine, null);
            RecyclerView statusList = get(view, R.id.mission_mine_status_rv);
            statusList.setLayoutManager(new LinearLayoutManager(act));
            final TaskStatusAdapter adapter = new TaskStatusAdapter();
            List<String> list = new ArrayList<>();
            // Row i of the dialog shows the name of status i, so a tapped position maps straight
            // back into the status list.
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
                    // The list is reloaded with the new filter before the dialog closes.
                    getMineList(currentStatus);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.setContentView(view);
            // The window is stretched to full width, wrapped to its content height and pinned to
            // the bottom, with the popup animation.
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

}
