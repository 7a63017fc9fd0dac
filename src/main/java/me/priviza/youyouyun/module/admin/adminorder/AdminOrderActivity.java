/*
 * Hosts the admin order list. It sets up a toolbar whose menu opens the company picker, places an
 * AdminOrderFragment in the content container and attaches a new AdminOrderPresenter to it. The
 * picker's result comes back through onActivityResult, which hands it to the fragment so the
 * presenter can reload for the chosen company.
 */
package me.priviza.youyouyun.module.admin.adminorder;

import android.content.Intent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.admin.admincompany.AdminCompanyActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

public class AdminOrderActivity extends BaseActivity {

    private AdminOrderFragment mFragment;

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.admin_order)
                .setMenuText(UIHelper.getString(R.string.admin_order_menu))
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View menu) {
                        selectCompany();
                    }
                }).showToolBar();
        // Reuses a fragment already in the container, as after the activity is recreated, and only
        // builds a new one when none is found.
        mFragment = (AdminOrderFragment) getFragment(R.id.adminorder_content_flt);
        if (mFragment == null) {
            mFragment = AdminOrderFragment.newInstance();
        }
        commitFragment(R.id.adminorder_content_flt, mFragment);
        // The constructor calls setPresenter on the fragment, so the fragment's reference is what
        // keeps this presenter alive.
        new AdminOrderPresenter(mFragment);
    }

    /**
     * 选择事业部
     */
    private void selectCompany() {
        CommonsUtils.to(this, AdminCompanyActivity.class, AdminCompanyActivity.REQUEST_CODE_ADMIN_COMPANY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded; the fragment itself checks for RESULT_OK and the company
        // request code.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin_order;
    }
}
