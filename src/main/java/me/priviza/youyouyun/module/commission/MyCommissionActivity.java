/*
 * Hosts the commission screen. It sets the toolbar title and an icon-font menu item, reuses or
 * creates the MyCommissionFragment in the content container, and binds a MyCommissionPresenter
 * that also opens the commission records screen when the menu is tapped.
 */
package me.priviza.youyouyun.module.commission;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class MyCommissionActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_commission;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.mycommission_title).setMenuText(getString(R.string.icon_record), "fonts/iconfonts.ttf").showToolBar();

        MyCommissionFragment fragment = (MyCommissionFragment) getFragment(R.id.mycommission_content_flt);
        if (fragment == null) {
            fragment = MyCommissionFragment.newInstance();
        }
        commitFragment(R.id.mycommission_content_flt, fragment);


        MyCommissionPresenter presenter = new MyCommissionPresenter(fragment);
        mToolBar.setOnMenuListener(presenter);
    }
}
