/*
 * Hosts the joined-missions list. init reuses the TaskJoinFragment already in the container or
 * creates one, commits it, and builds a TaskJoinPresenter that attaches itself to that fragment.
 */
package me.priviza.youyouyun.module.task.taskjoin;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class TaskJoinActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_join;
    }

    @Override
    protected void init() {
        TaskJoinFragment mFragment = (TaskJoinFragment) getFragment(R.id.taskjoin_content_flt);
        if (mFragment == null) {
            mFragment = TaskJoinFragment.newInstance();
        }
        commitFragment(R.id.taskjoin_content_flt, mFragment);
        new TaskJoinPresenter(mFragment);
    }
}
