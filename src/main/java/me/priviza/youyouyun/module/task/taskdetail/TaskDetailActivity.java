/*
 * Opens the task detail screen for one mission. actionStart passes the mission id as the
 * "missionId" intent extra. init shows the toolbar, reuses the fragment already in the container
 * or builds one from that id, commits it, and attaches a new TaskDetailPresenter.
 */
package me.priviza.youyouyun.module.task.taskdetail;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class TaskDetailActivity extends BaseActivity {

    public static void actionStart(Context context, String missionId) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("missionId", missionId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("任务详情").showToolBar();
        TaskDetailFragment mFragment = (TaskDetailFragment) getFragment(R.id.taskdetail_content_flt);
        if (mFragment == null) {
            mFragment = TaskDetailFragment.newInstance(getIntent().getStringExtra("missionId"));
        }
        commitFragment(R.id.taskdetail_content_flt, mFragment);
        // The presenter registers itself with the fragment in its constructor, so no reference is
        // kept here.
        new TaskDetailPresenter(mFragment);
    }
}
