/*
 * Opens the mall screen. init sets the toolbar title, reuses the fragment already in the container
 * or creates a new one, commits it, and pairs it with a new presenter.
 */
package me.priviza.youyouyun.module.cloudmall;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Desc：云商界面
 */
public class CloudMallActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CloudMallActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cloud_mall;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("云商").showToolBar();
        // If the container already holds a fragment, as it does after recreation, that instance is
        // reused rather than stacking a new one.
        CloudMallFragment fragment = (CloudMallFragment) getFragment(R.id.cloud_mall_content_flt);
        if (fragment == null) {
            fragment = CloudMallFragment.newInstance();
        }

        commitFragment(R.id.cloud_mall_content_flt, fragment);

        new CloudMallPresenter(fragment);
    }
}
