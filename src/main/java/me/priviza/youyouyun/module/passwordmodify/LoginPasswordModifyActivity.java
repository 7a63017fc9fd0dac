/*
 * Hosts the login-password change screen: it shows the toolbar title, puts the password-change
 * fragment into the content container and then builds the presenter, whose constructor attaches
 * itself to that fragment through setPresenter.
 */
package me.priviza.youyouyun.module.passwordmodify;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class LoginPasswordModifyActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_password_modify;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.passwordmodify_title).showToolBar();
        // The container is checked first so that a fragment already placed there is reused rather
        // than replaced by a second one.
        LoginPasswordModifyFragment loginPasswordModifyFragment = (LoginPasswordModifyFragment) getFragment(R.id.loginpasswordmodify_content_flt);
        if (loginPasswordModifyFragment == null) {
            loginPasswordModifyFragment = LoginPasswordModifyFragment.newInstance();
        }
        commitFragment(R.id.loginpasswordmodify_content_flt, loginPasswordModifyFragment);
        // The fragment's init calls mPresenter.getAccount, so the presenter has to be attached
        // before that runs.
        new LoginPasswordModifyPresenter(loginPasswordModifyFragment);
    }
}
