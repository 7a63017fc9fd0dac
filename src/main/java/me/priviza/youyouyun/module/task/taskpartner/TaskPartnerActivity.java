/*
 * Hosts the partner-selection screen: it takes a mission id, or a batch id with a list of mission
 * ids, from its launch intent. It passes them to a TaskPartnerFragment and then attaches a
 * presenter to that fragment. Results from activities it starts are forwarded to the fragment.
 */
package me.priviza.youyouyun.module.task.taskpartner;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class TaskPartnerActivity extends BaseActivity {

    private TaskPartnerFragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_partner;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("兼职销售员").showToolBar();

        // Reuses a fragment already in the container, for example after the activity is recreated,
        // and creates one from the intent extras only when none exists.
        mFragment = (TaskPartnerFragment) getFragment(R.id.taskpartner_content_flt);
        if (mFragment == null) {
            mFragment = TaskPartnerFragment.newInstance(getIntent().getStringExtra("missionId"), getIntent()
                    .getStringExtra("batchId"), getIntent().getStringArrayListExtra("missionIds"));
        }
        commitFragment(R.id.taskpartner_content_flt, mFragment);
        // The presenter attaches itself by calling setPresenter on the fragment, so no reference
        // to it has to be kept here.
        new TaskPartnerPresenter(mFragment);
    }

    /**
     * Starts the screen for a single mission; the batch extras stay unset, which sends the
     * presenter down its mission-id path. Both overloads use request code 22.
     */
    public static void actionStart(Fragment fragment, String missionId) {
        Intent intent = new Intent(fragment.getActivity(), TaskPartnerActivity.class);
        intent.putExtra("missionId", missionId);
        fragment.startActivityForResult(intent, 22);
    }

    /**
     * Starts the screen for a batch; with no mission id set, the presenter uses the batch id and
     * mission id list.
     */
    public static void actionStart(Fragment fragment, String batchId, ArrayList<String> missionIds) {
        Intent intent = new Intent(fragment.getActivity(), TaskPartnerActivity.class);
        intent.putExtra("batchId", batchId);
        intent.putStringArrayListExtra("missionIds", missionIds);
        fragment.startActivityForResult(intent, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to mFragment, which init sets before any result can arrive.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
