/*
 * Hosts the batch data screen. init takes any fragment getFragment finds in the content container,
 * or builds one from the "batchId" extra, commits it and attaches a new presenter to it.
 * actionStart is the entry point that puts that extra.
 */
package me.priviza.youyouyun.module.task.taskbatchdata;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 任务数据批次
 */
public class TaskBatchDataActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_batch_data;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("批次数据").showToolBar();

        TaskBatchDataFragment mFragment = (TaskBatchDataFragment) getFragment(R.id.taskbatchdata_content_flt);
        if (mFragment == null) {
            // When the intent has no "batchId" extra, the fragment receives -1.
            mFragment = TaskBatchDataFragment.newInstance(getIntent().getIntExtra("batchId", -1));
        }
        commitFragment(R.id.taskbatchdata_content_flt, mFragment);

        // The presenter's constructor calls setPresenter on the fragment, so the fragment can call
        // subscribe once it resumes.
        new TaskBatchDataPresenter(mFragment);
    }

    public static void actionStart(Context context, int batchId) {
        Intent intent = new Intent(context, TaskBatchDataActivity.class);
        intent.putExtra("batchId", batchId);
        context.startActivity(intent);
    }
}
