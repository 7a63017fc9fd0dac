/*
 * Hosts the task data screen: actionStart puts the batch id and admin flag into the intent, and
 * init reuses or creates the data fragment from those extras, commits it into the content
 * container, then builds a presenter that attaches itself to that fragment.
 */
package me.priviza.youyouyun.module.task.taskdatadetail;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 任务数据页面
 */
public class TaskDataDetailActivity extends BaseActivity {

    public static void actionStart(Context context, String batchId, boolean isAdmin) {
        Intent intent = new Intent(context, TaskDataDetailActivity.class);
        intent.putExtra("batchId", batchId);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("任务数据").showToolBar();
        // A fragment already in the container is reused, so the extras are read only when a new
        // one has to be created.
        TaskDataDetailFragment taskdataFragment = (TaskDataDetailFragment) getFragment(R.id.taskdata_content_flt);
        if (taskdataFragment == null) {
            taskdataFragment = TaskDataDetailFragment.newInstance(getIntent().getStringExtra("batchId"),getIntent().getBooleanExtra("isAdmin",false));

        }
        commitFragment(R.id.taskdata_content_flt, taskdataFragment);
        // The presenter is not kept here; its constructor calls setPresenter on the fragment,
        // which holds it from then on.
        new TaskDataDetailPresenter(taskdataFragment);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_data_detail;
    }
}
