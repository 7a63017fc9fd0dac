/*
 * Hosts the password-reset screen: it sets the toolbar title, places the form fragment in its
 * container, and attaches a presenter to that fragment.
 */
package me.priviza.youyouyun.module.forgetpwd;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 忘记密码
 */

public class ForgetPasswordActivity extends BaseActivity {
    @Override
    protected void init() {
        mToolBar.setTitle(R.string.forgetpwd_title)
                .showToolBar();
        ForgetPasswordFragment mFragment = (ForgetPasswordFragment) getFragment(R.id.forgetpwd_content_flt);
        if (mFragment == null) {
            mFragment = ForgetPasswordFragment.newInstance();
        }
        commitFragment(R.id.forgetpwd_content_flt, mFragment);
        // The presenter is not kept here; its constructor calls setPresenter on the fragment,
        // which then holds the reference.
        new ForgetPasswordPresenter(mFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_password;
    }
}
