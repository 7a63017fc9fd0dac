/*
 * Launch screen activity: runs full screen, puts the launch fragment in its container (reusing one
 * already there), and attaches a new presenter, which registers itself with the fragment.
 */
package me.priviza.youyouyun.module.launch;

import android.view.WindowManager;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class LaunchActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_launch;
    }

    @Override
    protected void init() {
        LaunchFragment fragment = (LaunchFragment) getSupportFragmentManager().findFragmentById(R.id.launch_content_flt);
        if (fragment == null){
            fragment = LaunchFragment.newInstance();
        }
        commitFragment(R.id.launch_content_flt,fragment);

        // The constructor wires itself in through setPresenter, so no reference is kept here.
        new LaunchPresenter(fragment);
    }

}
