/*
 * Hosts the credit-buy screen: it shows the toolbar titled 信用购, reuses or creates the list
 * fragment, commits it to its container, and then builds the presenter, which registers itself on
 * the fragment through setPresenter.
 */
package me.priviza.youyouyun.module.creditbuy;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Function: 信用购
 */

public class CreditBuyActivity extends BaseActivity {
    public static void actionStart(Context pContext) {
        Intent intent = new Intent(pContext, CreditBuyActivity.class);
        pContext.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_credit_buy;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("信用购").showToolBar();

        // Looking the fragment up first lets an instance restored after recreation be reused
        // instead of a second one being created.
        CreditBuyFragment creditBuyFragment = (CreditBuyFragment) getFragment(R.id.creditbuy_content_flt);

        if (creditBuyFragment == null) {
            creditBuyFragment = CreditBuyFragment.newInstance();
        }

        commitFragment(R.id.creditbuy_content_flt, creditBuyFragment);

        new CreditBuyPresenter(creditBuyFragment);
    }
}
