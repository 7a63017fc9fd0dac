/*
 * Hosts the home screen. It reuses a HomeFragment already attached to the content container, or
 * creates a new one, commits it, and hands it to a new HomePresenter. Activity results are
 * forwarded to that fragment.
 */
package me.priviza.youyouyun.module.home;

import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class HomeActivity extends BaseActivity {

    private HomeFragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    protected void init() {
        // Looking the fragment up first lets a recreated activity keep the attached instance
        // instead of stacking a second one.
        mFragment = (HomeFragment) getFragment(R.id.home_content_flt);
        if (mFragment == null) {
            mFragment = HomeFragment.newInstance();
        }
        commitFragment(R.id.home_content_flt, mFragment);
        // The presenter instance is not stored in this activity.
        new HomePresenter(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on init having assigned mFragment before any result arrives.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }


}
