/*
 * Hosts the customer order list screen: it shows the titled toolbar, reuses the list fragment
 * already in the content container or creates one, commits it, and binds a new presenter to it.
 */
package me.priviza.youyouyun.module.customerorder;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class CustomerOrderListActivity extends BaseActivity{
    /**
     * Intent extra that holds the customer phone; the fragment closes this activity when the value
     * is missing or empty.
     */
    public static final String KEY_CUSTOMER_PHONE = "KEY_CUSTOMER_PHONE";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_order_list;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.customerorderlist_title).showToolBar();
        CustomerOrderListFragment fragment = (CustomerOrderListFragment) getFragment(R.id.customerorderlist_content_flt);
        if (fragment == null) {
            fragment = CustomerOrderListFragment.newInstance();
        }
        commitFragment(R.id.customerorderlist_content_flt, fragment);
        new CustomerOrderListPresenter(fragment);
    }
}
