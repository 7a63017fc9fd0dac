/*
 * Hosts the intention product list. It sets the toolbar title, reuses the fragment already in the
 * container or creates one, commits it, and attaches a new presenter to it.
 */
package me.priviza.youyouyun.module.customerintention;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 客户详情意向商品列表
 */

public class CustomerIntentionListActivity extends BaseActivity {

    /**
     * Intent extra key for the string list that the fragment reads as its product ids.
     */
    public static final String KEY_CUSTOMER_PHONE_IDS = "KEY_CUSTOMER_PHONE_IDS";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_intention_list;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.customerintentionlist_title).showToolBar();
        CustomerIntentionListFragment customerIntentionListFragment = (CustomerIntentionListFragment) getFragment(R.id.customerintentionlist_content_flt);
        if(customerIntentionListFragment == null){
            customerIntentionListFragment = CustomerIntentionListFragment.newInstance();
        }
        commitFragment(R.id.customerintentionlist_content_flt, customerIntentionListFragment);
        // No reference is kept because the presenter sets itself on the fragment in its
        // constructor. The fragment's init needs that presenter before it can call subscribe.
        new CustomerIntentionListPresenter(customerIntentionListFragment);
    }
}
