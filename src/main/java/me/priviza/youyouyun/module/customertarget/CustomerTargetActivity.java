/*
 * Hosts the target list screen: a titled toolbar with an add icon drawn from the icon font, and
 * the target fragment reused from the container or created. The presenter is bound to the fragment
 * and also listens to the toolbar menu, so tapping the icon opens the add dialog.
 */
package me.priviza.youyouyun.module.customertarget;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class CustomerTargetActivity extends BaseActivity{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_target;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.customertarget_title)
                .setMenuText(getString(R.string.icon_add), "fonts/iconfonts.ttf")
                .showToolBar();
        CustomerTargetFragment fragment = (CustomerTargetFragment) getFragment(R.id.customertarget_content_flt);
        if (fragment == null) {
            fragment = CustomerTargetFragment.newInstance();
        }
        commitFragment(R.id.customertarget_content_flt, fragment);
        CustomerTargetPresenter presenter = new CustomerTargetPresenter(fragment);
        mToolBar.setOnMenuListener(presenter);
    }
}
