/*
 * Shows the tasks of one batch in a pull-to-refresh list. The batch id is kept in the fragment
 * arguments, and getBatchId reads it back for the presenter's request. A resume or a swipe calls
 * the presenter's subscribe, whose results come back through showLoading, hideLoading and
 * showList; onDestroy calls unSubscribe. Tapping a row opens the task detail for that row's id.
 * Loading only starts once setPresenter has run.
 */
package me.priviza.youyouyun.module.task.taskbatchdata;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.module.task.taskdetail.TaskDetailActivity;
import me.priviza.youyouyun.module.task.taskmine.TaskMineAdapter;

/**
 * 任务数据批次
 */
public class TaskBatchDataFragment extends BaseFragment implements TaskBatchDataContract.View, SwipeRefreshLayout.OnRefreshListener {
    private TaskBatchDataContract.Presenter mPresenter;

    private SwipeRefreshLayout mRefreshLayout;

    private TaskMineAdapter mAdapter;

    /**
     * The batch id goes into the arguments bundle, so getBatchId can still read it after the
     * fragment is recreated.
     */
    public static TaskBatchDataFragment newInstance(int batchId) {
        TaskBatchDataFragment mFragment = new TaskBatchDataFragment();
        Bundle args = new Bundle();
        args.putInt("batchId", batchId);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        getRv().setHasFixedSize(true);
        getRv().setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new TaskMineAdapter();
        getRv().setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the data the adapter last received in setData, so the id
                // comes from the row that was tapped.
                TaskDetailActivity.actionStart(act, mAdapter.getData().get(position).getId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPresenter stays null until setPresenter runs. Each resume sends a fresh request, so
        // returning to this screen reloads the list.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_batch_data;
    }

    @Override
    public void setPresenter(TaskBatchDataContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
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
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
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
    public int getBatchId() {
        // This is -1 when the activity was started without a batchId extra, because newInstance
        // then stored -1.
        return getArguments().getInt("batchId");
    }

    @Override
    public RecyclerView getRv() {
        return (RecyclerView) get(R.id.batch_data_rv);
    }

    @Override
    public void showList(List<TaskListModel.ResultBean> list) {
        mAdapter.setData(list);
        // A null or empty list shows the empty view with its message; one or more rows hide it.
        if (list != null && list.size() > 0) {
            showEmptyView(R.id.empty_llt, false, "");
        } else {
            showEmptyView(R.id.empty_llt, true, "暂未有数据");
        }
    }
}
