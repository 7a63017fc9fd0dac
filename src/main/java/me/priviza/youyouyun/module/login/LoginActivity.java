/*
 * Sets up the sign-in screen: it clears the current user, shows the toolbar title, places the
 * login fragment and binds a presenter to it.
 */
package me.priviza.youyouyun.module.login;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.SPUtils;

/**
 * Sign-in screen; CommonsUtils and PushIntentService recognise it by its name
 * "module.login.LoginActivity".
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Every way here is a sign-out: the stored user and token end, and nothing stays under
        // "userInfo", so requests from here go out without a token and the next start signs in.
        SKApplication.setUser(null);
        SPUtils.remove("userInfo");
        mToolBar.setTitle(R.string.login_title).showToolBar();
        LoginFragment fragment = getFragment(R.id.login_content_flt);
        // When the container already holds a LoginFragment, that one is reused, so no second
        // instance is made.
        if (fragment == null) {
            fragment = LoginFragment.newInstance();
        }
        commitFragment(R.id.login_content_flt, fragment);
        // The presenter attaches itself to the fragment through setPresenter.
        new LoginPresenter(fragment);
    }
}
