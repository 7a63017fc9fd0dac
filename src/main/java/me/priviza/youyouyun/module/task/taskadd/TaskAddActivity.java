/*
 * Hosts the screen for adding a progress entry to a task. The static starters put an entry id and
 * a master id into the intent. init builds the fragment from those extras, or reuses one already
 * attached, commits it and wires a presenter to it. Results that reach the activity are passed on
 * to the fragment, so that camera, album and address picks get back to it.
 */
package me.priviza.youyouyun.module.task.taskadd;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class TaskAddActivity extends BaseActivity{

    private TaskAddFragment mFragment;

    public static void actionStart(Context context, String id, String missionMasterId) {
        Intent intent = new Intent(context, TaskAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("missionMasterId", missionMasterId);
        context.startActivity(intent);
    }

    public static void actionStart(Fragment fragment, String id, String missionMasterId) {
        Intent intent = new Intent(fragment.getActivity(), TaskAddActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("missionMasterId", missionMasterId);
        // Request code 22 lets the calling fragment see the RESULT_OK that saveSuccess sets when
        // the save succeeds.
        fragment.startActivityForResult(intent, 22);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("添加任务进展").showToolBar();
        mFragment = (TaskAddFragment) getFragment(R.id.taskadd_content_flt);
        if (mFragment == null) {
            mFragment = TaskAddFragment.newInstance(getIntent().getStringExtra("id"),getIntent().getStringExtra("missionMasterId"));
        }
        commitFragment(R.id.taskadd_content_flt, mFragment);
        // The presenter's constructor calls setPresenter on the fragment, so no reference is kept
        // here.
        new TaskAddPresenter(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PhotoUtils starts the camera and album with the activity, so their results (1111, 1112)
        // arrive here and would not reach the fragment without this call.
        mFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_add;
    }
}
