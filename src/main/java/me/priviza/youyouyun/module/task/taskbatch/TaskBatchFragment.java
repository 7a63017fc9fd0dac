/*
 * Shows the batch task list in a swipe-to-refresh RecyclerView and lets the user filter it by
 * catalog through a bottom dialog. requestNetwork, also run on pull-to-refresh, calls the
 * presenter's subscribe, whose responses reach showBatch and showList. Picking a catalog stores
 * catalogId and asks the presenter for that catalog's batches. getCatalogId returns the same
 * value, so later refreshes keep the filter. Tapping a batch opens TaskBatchDataActivity with its
 * id.
 */
package me.priviza.youyouyun.module.task.taskbatch;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskCatalogModel;
import me.priviza.youyouyun.model.TaskStatusModel;
import me.priviza.youyouyun.module.task.taskbatchdata.TaskBatchDataActivity;

/**
 * 精准  批量 任务页面
 */
public class TaskBatchFragment extends BaseViewPagerFragment implements TaskBatchContract.View, SwipeRefreshLayout.OnRefreshListener {
    private TaskBatchContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private TaskBatchAdapter mTaskBatchAdapter;
    /**
     * Each dialog is built on first use and then reused, so its rows reflect the data present at
     * that first build.
     */
    private Dialog batchDialog, typeDialog;
    /**
     * Filled by showBatch and showType. batchDialog builds its rows from catalog and typeDialog
     * builds its rows from status.
     */
    private List<TaskCatalogModel.ResultBean> catalog;
    private List<TaskStatusModel.ResultBean> status;

    /**
     * -1 means no catalog filter. It is sent as is in batch requests and set back to -1 when the
     * selected catalog is tapped again.
     */
    private int catalogId = -1;

    public TaskBatchFragment() {
        // Required empty public constructor
    }

    public static TaskBatchFragment newInstance() {
        return new TaskBatchFragment();
    }

    @Override
    protected void initView() {
        mRefreshLayout = get(R.id.mission_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        RecyclerView mRecyclerView = get(R.id.mission_content_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mTaskBatchAdapter = new TaskBatchAdapter();
        mRecyclerView.setAdapter(mTaskBatchAdapter);
        // The position indexes the adapter's current data, which is the list last passed to
        // showList.
        mTaskBatchAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskBatchDataActivity.actionStart(act, mTaskBatchAdapter.getData().get(position).getId());
            }
        });
    }

    @Override
    protected void requestNetwork() {
        // mPresenter stays null until setPresenter runs, so a request before then does nothing.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_batch;
    }

    @Override
    public void setPresenter(TaskBatchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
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
    public int getCatalogId() {
        return catalogId;
    }

    @Override
    public void showBatch(List<TaskCatalogModel.ResultBean> result) {
        catalog = result;
    }

    @Override
    public void showType(List<TaskStatusModel.ResultBean> result) {
        status = result;
    }

    @Override
    public void showList(List<TaskBatchModel.ResultBean> result) {
        // The adapter takes the list even when it is null or empty. In that case the empty view
        // shows its message; otherwise it is hidden.
        mTaskBatchAdapter.setData(result);
        if (result != null && result.size() > 0) {
            showEmptyView(R.id.mission_empty_llt, false, "");
        } else {
            showEmptyView(R.id.mission_empty_llt, true, "暂未有任务");
        }
    }

    @Override
    public void onRefresh() {
        requestNetwork();
    }

    /**
     * Opens the catalog filter dialog. Nothing appears until a catalog list has arrived.
     */
    public void showDialog() {
        batchDialog();
    }

    private void batchDialog() {
        if (batchDialog == null) {
            // Returning before creation leaves batchDialog null, so a later call after showBatch
            // can still build it.
            if (catalog == null) {
                return;
            }
            batchDialog = new Dialog(act, R.style.BottomDialog);
            batchDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(act).inflate(R.layout.dialog_mission_accurate, null);
            TextView name = get(view, R.id.type_name);
            name.setText("任务类型筛选：");
            RecyclerView rv = get(view, R.id.type_rv);
            rv.setLayoutManager(new LinearLayoutManager(act));
            List<String> list = new ArrayList<>();
            // Reached only after showBatch has stored a list.
            for (TaskCatalogModel.ResultBean resultBean : catalog) {
                list.add(resultBean.getName());
            }

            final TaskTypeAdapter adapter = new TaskTypeAdapter();
            adapter.setData(list);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping the selected row again clears the filter. For example, with row 2
                    // selected, tapping row 2 sets catalogId and selectIndex to -1, while tapping
                    // row 0 sets catalogId to catalog.get(0)'s id and selectIndex to 0.
                    boolean isSelectIndex = position == adapter.getSelectIndex();
                    if (isSelectIndex) {
                        catalogId = -1;
                    } else {
                        // Positions match catalog indices because list was filled from catalog in
                        // the same order.
                        catalogId = catalog.get(position).getId();
                    }
                    adapter.setSelectIndex(isSelectIndex ? -1 : position);
                    if (mPresenter != null) {
                        // The reload uses the new catalogId at once, and a later refresh reads the
                        // same value through getCatalogId.
                        mPresenter.getBatch(catalogId);
                    }
                    if (batchDialog.isShowing()) {
                        batchDialog.dismiss();
                    }
                }
            });

            batchDialog.setContentView(view);
            // The window attributes are set after setContentView so the dialog spans the full
            // width at the bottom, sized to its content.
            Window window = batchDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        batchDialog.show();
    }

    /**
     * Builds a picker from the status list in the same way as batchDialog. A tap only marks the
     * row and closes the dialog; it changes no filter and sends no request.
     */
    private void typeDialog() {
        if (typeDialog == null) {
            typeDialog = new Dialog(act, R.style.BottomDialog);
            typeDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(act).inflate(R.layout.dialog_mission_accurate, null);
            TextView name = get(view, R.id.type_name);
            name.setText("任务类型筛选：");
            RecyclerView rv = get(view, R.id.type_rv);
            rv.setLayoutManager(new LinearLayoutManager(act));
            List<String> list = new ArrayList<>();
            for (TaskStatusModel.ResultBean resultBean : status) {
                list.add(resultBean.getName());
            }
            final TaskTypeAdapter adapter = new TaskTypeAdapter();
            adapter.setData(list);
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    adapter.setSelectIndex(position);
                    if (typeDialog.isShowing()) {
                        typeDialog.dismiss();
                    }
                }
            });

            typeDialog.setContentView(view);
            Window window = typeDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        typeDialog.show();
    }
}
