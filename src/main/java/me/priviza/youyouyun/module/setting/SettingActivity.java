/*
 * Hosts the settings screen. It reuses the fragment already in the container or creates one,
 * commits it, then builds SettingPresenter, whose constructor hands itself to the fragment through
 * setPresenter before the fragment's init uses it.
 */
package me.priviza.youyouyun.module.setting;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected void init() {
        mToolBar.setTitle(R.string.setting_title).showToolBar();
        SettingFragment settingFragment = (SettingFragment) getFragment(R.id.setting_content_flt);
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance();
        }

        commitFragment(R.id.setting_content_flt, settingFragment);

        new SettingPresenter(settingFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }
}
