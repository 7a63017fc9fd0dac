/*
 * Hosts the WeChat login screen: sets the toolbar title, places the login fragment in its
 * container and pairs it with a new presenter.
 */
package me.priviza.youyouyun.module.wechatlogin;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class WechatLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wechat_login;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.wechatlogin_title).showToolBar();
        WechatLoginFragment fragment = (WechatLoginFragment) getFragment(R.id.wechatlogin_content_flt);
        if (fragment == null) {
            fragment = WechatLoginFragment.newInstance();
            commitFragment(R.id.wechatlogin_content_flt, fragment);
        }
        // No reference is kept here; the presenter attaches itself to the fragment in its
        // constructor.
        new WechatLoginPresenter(fragment);
    }
}
