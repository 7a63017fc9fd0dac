/*
 * Hosts the bank card screen: it sets the toolbar title, reuses the fragment already in the
 * container or creates one, commits it, and then builds the presenter for it.
 */
package me.priviza.youyouyun.module.bankcard;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * <p>
 * 绑定(解除绑定)银行卡Activity
 * </p>
 */
public class BindBankcardActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_bankcard;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.bankcard_title).showToolBar();
        BindBankcardFragment fragment = (BindBankcardFragment) getFragment(R.id.bindbankcard_content_flt);
        if (fragment == null) {
            fragment = BindBankcardFragment.newInstance();
        }
        commitFragment(R.id.bindbankcard_content_flt, fragment);
        // The presenter's constructor hands itself to the fragment through setPresenter, so the
        // activity keeps no reference to it.
        new BindBankcardPresenter(fragment);
    }
}
