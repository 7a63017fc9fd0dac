/*
 * Shows the batch summaries in a pull-to-refresh list and remembers the batch name and sort key
 * last applied. The presenter writes tar and batchName through the setters after a successful
 * fetch, and the activity reads them to build the next request. Tapping a row opens the data
 * detail screen for that batch. Unlike the batch data fragment, the first load is attempted in
 * init rather than in onResume.
 */
package me.priviza.youyouyun.module.task.taskdata;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskDataListModel;
import me.priviza.youyouyun.module.task.taskdatadetail.TaskDataDetailActivity;

/**
 * 任务数据
 */
public class TaskDataFragment extends BaseFragment implements TaskDataContract.View, SwipeRefreshLayout.OnRefreshListener {
    private TaskDataContract.Presenter mPresenter;

    private SwipeRefreshLayout mRefreshLayout;
    private TaskDataAdapter mAdapter;
    /**
     * This default is the same sort subscribe sends, so getTar agrees with the first request
     * before any result arrives.
     */
    private String tar = "+id";
    /**
     * Empty matches the batch name subscribe sends.
     */
    private String batchName = "";

    public TaskDataFragment() {
    }

    public static TaskDataFragment newInstance() {
        return new TaskDataFragment();
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        getDataRv().setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new TaskDataAdapter();
        getDataRv().setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The batch id is converted to a string before it is passed to the detail screen,
                // together with true.
                TaskDataDetailActivity.actionStart(act, String.valueOf(mAdapter.getData().get(position).getBatchId()), true);
            }
        });
        // The load runs here only if setPresenter has already run; otherwise nothing loads until a
        // swipe or a menu choice.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_data;
    }

    @Override
    public void setPresenter(TaskDataContract.Presenter presenter) {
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
        // A swipe goes through subscribe, which sends the default query. After it succeeds, the
        // stored name and sort go back to "" and "+id", so any filter is dropped.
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
    public String getTar() {
        return tar;
    }

    @Override
    public void setTar(String tar) {
        this.tar = tar;
    }

    @Override
    public String getBatchName() {
        return batchName;
    }

    @Override
    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    @Override
    public RecyclerView getDataRv() {
        return (RecyclerView) get(R.id.task_data_rv);
    }

    @Override
    public void showList(List<TaskDataListModel.ResultBean> list) {
        mAdapter.setData(list);
        // A null or empty list shows the empty view with its message; one or more rows hide it.
        if (list != null && list.size() > 0) {
            showEmptyView(R.id.task_data_empty_llt, false, "");
        } else {
            showEmptyView(R.id.task_data_empty_llt, true, "暂未有任务数据");
        }
    }

    @Override
    public void loadReportList(String batchName, String tar) {
        // Without a presenter, a menu choice does nothing.
        if (mPresenter != null) {
            mPresenter.loadReportList(batchName, tar);
        }
    }
}
