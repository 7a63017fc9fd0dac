/*
 * Hosts the task list fragment for one batch, with the batch name as its title. A toolbar menu
 * opens the fragment's status filter dialog, and the fragment is handed to a new presenter.
 */
package me.priviza.youyouyun.module.task.taskminedata;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

public class TaskMineDataActivity extends BaseActivity {

    private TaskMineDataFragment mFragment;

    /**
     * Both extras are read back in init: title for the toolbar and batchId for the fragment.
     */
    public static void actionStart(Context context, String title, String batchId) {
        Intent intent = new Intent(context, TaskMineDataActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("batchId", batchId);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mToolBar.setTitle(getIntent().getStringExtra("title"))
                .setMenuText("筛选")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View view) {
                        // mFragment is read only when the menu is clicked, so assigning it later
                        // in init is enough.
                        mFragment.showDialog();
                    }
                }).showToolBar();
        mFragment = (TaskMineDataFragment) getFragment(R.id.taskminedata_content_flt);
        // A fragment already in the container is reused, and a new one carrying the batch id is
        // created only when none is found.
        if (mFragment == null) {
            mFragment = TaskMineDataFragment.newInstance(getIntent().getStringExtra("batchId"));
        }
        commitFragment(R.id.taskminedata_content_flt, mFragment);
        new TaskMineDataPresenter(mFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_mine_data;
    }

}
