/*
 * Opens one customer's detail page using the id passed under KEY_CUSTOMER_ID. When the id is
 * present, it reuses or creates the detail fragment and commits it. It then builds that fragment's
 * presenter and makes the presenter the toolbar menu listener, so the edit icon reaches the
 * presenter.
 */
package me.priviza.youyouyun.module.customerdetail;

import android.text.TextUtils;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.CommonsUtils;

public class CustomerDetailActivity extends BaseActivity{

    public static final String KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.customer_detail_title).setMenuText(getString(R.string.icon_edit), "fonts/iconfonts.ttf").showToolBar();

        String customerId = getIntent().getStringExtra(KEY_CUSTOMER_ID);

        // With no id, the toolbar still shows, but no fragment or presenter is created.
        if (TextUtils.isEmpty(customerId)) {
            return;
        }

        CustomerDetailFragment customerDetailFragment = (CustomerDetailFragment) getFragment(R.id.customerdetail_content_flt);

        if (customerDetailFragment == null) {
            customerDetailFragment = CustomerDetailFragment.newInstance(customerId);
        }

        commitFragment(R.id.customerdetail_content_flt, customerDetailFragment);


        CustomerDetailPresenter customerDetailPresenter = new CustomerDetailPresenter(customerDetailFragment);

        mToolBar.setOnMenuListener(customerDetailPresenter);
    }

    @Override
    public void finish() {
        // CommonsUtils.clearPageAndData runs before the superclass finish whenever the activity
        // closes through finish.
        CommonsUtils.clearPageAndData();
        super.finish();
    }
}
