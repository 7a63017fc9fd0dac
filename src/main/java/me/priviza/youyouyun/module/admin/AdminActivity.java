/*
 * Hosts the admin toolbox screen: it sets the toolbar title, reuses any fragment already in the
 * content container or creates a new one, commits it, and binds a presenter to it.
 */
package me.priviza.youyouyun.module.admin;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Description ： 管比工具
 */
public class AdminActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.toolbox_manage_admin).showToolBar();

        // Looking up the container first means a fragment that is already there is reused rather
        // than a second one being created.
        AdminFragment mFragment = (AdminFragment
                ) getFragment(R.id.admin_content_flt);
        if (mFragment == null) {
            mFragment = AdminFragment.newInstance();
        }
        commitFragment(R.id.admin_content_flt, mFragment);

        AdminPresenter mPresenter = new AdminPresenter(mFragment);
    }
}
