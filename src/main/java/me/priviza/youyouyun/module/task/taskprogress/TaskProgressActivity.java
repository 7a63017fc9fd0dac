/*
 * Opens the mission progress screen: actionStart packs the mission ids, status and required entry
 * count into the intent, and init turns those extras into a TaskProgressFragment's arguments,
 * places the fragment in the content container and attaches a new TaskProgressPresenter to it.
 */
package me.priviza.youyouyun.module.task.taskprogress;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class TaskProgressActivity extends BaseActivity {
    public static void actionStart(Context context, String missionId, String missionMasterId,
                                   int status, int requireMissions) {
        Intent intent = new Intent(context, TaskProgressActivity.class);
        intent.putExtra("missionId", missionId);
        intent.putExtra("missionMasterId", missionMasterId);
        intent.putExtra("status", status);
        intent.putExtra("requireMissions", requireMissions);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_progress;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("任务进展").showToolBar();

        // A fragment already held by the container is reused, and a new one is built from the
        // intent extras only when none is found. Missing extras fall back to -1 for status and 0
        // for the others, and actionStart puts no missionType.
        TaskProgressFragment progressFragment = (TaskProgressFragment) getFragment(R.id.taskprogress_content_flt);
        if (progressFragment == null) {
            Intent intent = getIntent();
            progressFragment = TaskProgressFragment.newInstance(
                    intent.getStringExtra("missionId"),
                    intent.getStringExtra("missionMasterId"),
                    intent.getIntExtra("status", -1),
                    intent.getIntExtra("requireMissions", 0),
                    intent.getIntExtra("missionType", 0));
        }

        commitFragment(R.id.taskprogress_content_flt, progressFragment);

        new TaskProgressPresenter(progressFragment);
    }
}
