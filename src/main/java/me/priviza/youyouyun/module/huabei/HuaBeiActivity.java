/*
 * Hosts one fragment under a toolbar titled with the huabei string and constructs a
 * HuaBeiPresenter with that fragment as its view.
 */
package me.priviza.youyouyun.module.huabei;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class HuaBeiActivity extends BaseActivity {
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, HuaBeiActivity.class));
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.huabei).showToolBar();
        // A fragment already in the container is reused, so a new one is created only when none is
        // found.
        HuaBeiFragment fragment = (HuaBeiFragment) getFragment(R.id.huabei_content_flt);
        if (fragment == null) {
            fragment = HuaBeiFragment.newInstance();
        }
        commitFragment(R.id.huabei_content_flt, fragment);
        new HuaBeiPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hua_bei;
    }
}
