/*
 * Shows a task's detail in a single fragment, built from Intent extras that actionStart sets and
 * init reads back, then paired with a presenter.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class TaskAccurateDetailActivity extends BaseActivity {

    /**
     * The extra keys here must match the ones read in init; a missing status is read as 0 and a
     * missing isDistribute as false.
     */
    public static void actionStart(Context context, boolean isDistribute, String missionId, String masterId,int status) {
        Intent intent = new Intent(context, TaskAccurateDetailActivity.class);
        intent.putExtra("isDistribute", isDistribute);
        intent.putExtra("missionId", missionId);intent.putExtra("masterId", masterId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_accurate_detail;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("任务详情").showToolBar();
        // A fragment already in the container, such as one restored by the system, is reused. A
        // new one is built from the extras only when none is found; newInstance takes masterId
        // before missionId.
        TaskAccurateDetailFragment mTaskAccurateDetailFragment = (TaskAccurateDetailFragment) getFragment(R.id.taskaccuratedetail_content_flt);
        if (mTaskAccurateDetailFragment == null) {
            mTaskAccurateDetailFragment = TaskAccurateDetailFragment.newInstance(getIntent().getBooleanExtra("isDistribute", false)
                    , getIntent().getStringExtra("masterId"), getIntent().getStringExtra("missionId"), getIntent().getIntExtra("status", 0));
        }
        commitFragment(R.id.taskaccuratedetail_content_flt, mTaskAccurateDetailFragment);
        // A presenter is created on every init, for a reused fragment as well as a new one.
        new TaskAccurateDetailPresenter(mTaskAccurateDetailFragment);
    }
}
