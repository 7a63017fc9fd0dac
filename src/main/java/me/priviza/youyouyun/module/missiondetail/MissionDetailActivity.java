/*
 * Hosts the mission detail screen. It reads the schedule id and owner id from the launching intent
 * and sets up the toolbar, showing an edit menu only when the current user is the owner. It then
 * attaches the detail fragment and builds a presenter around it. When no schedule id is given, it
 * shows a toast and closes instead of loading anything.
 */
package me.priviza.youyouyun.module.missiondetail;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

public class MissionDetailActivity extends BaseActivity {

    @Override
    protected void init() {
        String scheduleId = getIntent().getStringExtra("mission_detail_id");
        String userId = getIntent().getStringExtra("user_id");
        // An empty user_id extra, or one that differs from the logged-in user, gives the plain
        // toolbar with no edit menu.
        if (!TextUtils.isEmpty(userId) && SKApplication.getUserModel().getUser().getUserid().equals(userId)) {
            mToolBar.setTitle(R.string.mission_detail).setNavigationColor(R.color.abs_white)
                    .setMenuText(UIHelper.getString(R.string.icon_edit), "fonts/iconfonts.ttf")
                    .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                        @Override
                        public void onMenuClick(View view) {
                            UIHelper.showToast("编辑");
                        }
                    })
                    .showToolBar();
        } else {
            mToolBar.setTitle(R.string.mission_detail).setNavigationColor(R.color.abs_white).showToolBar();
        }

        // Without an id there is nothing to load, so the activity finishes right after the toast.
        if (TextUtils.isEmpty(scheduleId)) {
            UIHelper.showToast("该任务详情已丢失");
            super.finish();
        } else {
            // An existing fragment in the container, for example one restored after recreation, is
            // reused rather than duplicated.
            MissionDetailFragment fragment = (MissionDetailFragment) getFragment(R.id.missiondetail_content_flt);
            if (fragment == null) {
                fragment = MissionDetailFragment.newInstance(scheduleId);
            }
            commitFragment(R.id.missiondetail_content_flt, fragment);
            // The presenter is built with the fragment as its view, and no reference to it is kept
            // here.
            new MissionDetailPresenter(fragment);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mission_detail;
    }
}
