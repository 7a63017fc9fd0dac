/*
 * Hosts the income screen: sets the toolbar title, reuses or creates the income fragment in its
 * container, then builds a presenter for it.
 */
package me.priviza.youyouyun.module.income;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class IncomeActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_income;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.income_title).showToolBar();
        // A fragment already in the container is reused, so only a null lookup creates a new one.
        IncomeFragment incomeFragment = (IncomeFragment) getFragment(R.id.income_content_flt);
        if (null == incomeFragment) {
            incomeFragment = IncomeFragment.newInstance();
        }
        commitFragment(R.id.income_content_flt, incomeFragment);
        // The presenter registers itself with the fragment in its constructor, and that reference
        // keeps it reachable after this method returns.
        IncomePresenter presenter = new IncomePresenter(incomeFragment);
    }
}
