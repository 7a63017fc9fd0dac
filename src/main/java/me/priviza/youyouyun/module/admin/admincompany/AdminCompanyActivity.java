/*
 * Hosts the company picker. It reuses or creates an AdminCompanyFragment in the report layout's
 * content container and binds a presenter to it. The fragment hands the chosen company id back to
 * the caller through the activity result.
 */
package me.priviza.youyouyun.module.admin.admincompany;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class AdminCompanyActivity extends BaseActivity {

    /**
     * Request code a caller can use when starting this screen for a result.
     */
    public static final int REQUEST_CODE_ADMIN_COMPANY = 1;//选择公司
    private AdminCompanyFragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin_report;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.admin_comapny).showToolBar();

        mFragment = (AdminCompanyFragment) getFragment(R.id.adminreport_content_flt);
        if (mFragment == null) {
            mFragment = AdminCompanyFragment.newInstance();
        }
        commitFragment(R.id.adminreport_content_flt, mFragment);

        AdminCompanyPresenter adminReportPresenter = new AdminCompanyPresenter(mFragment);
    }
}
