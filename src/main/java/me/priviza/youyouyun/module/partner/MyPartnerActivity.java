/*
 * Hosts the partner list screen. It reuses the fragment held in the content container or creates
 * one, commits it, then creates the presenter that wires itself into that fragment.
 */
package me.priviza.youyouyun.module.partner;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 我的兼职销售员
 */

public class MyPartnerActivity extends BaseActivity {


    @Override
    protected void init() {
        mToolBar.setTitle(R.string.mypartner_title).showToolBar();
        MyPartnerFragment fragment = (MyPartnerFragment) getFragment(R.id.mypartner_content_flt);
        if (fragment == null) {
            fragment = MyPartnerFragment.newInstance();
        }
        commitFragment(R.id.mypartner_content_flt, fragment);
        // The presenter constructor calls setPresenter on the fragment. The fragment's onRefresh
        // depends on that to reach subscribe.
        new MyPartnerPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_partner;
    }

}
