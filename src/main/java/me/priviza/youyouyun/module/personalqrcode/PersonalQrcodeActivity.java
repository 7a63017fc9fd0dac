/*
 * Hosts the personal QR code screen. It sets a toolbar with a save icon and attaches a
 * PersonalQrcodeFragment, which also becomes the toolbar menu listener. It then builds a presenter
 * around that fragment.
 */
package me.priviza.youyouyun.module.personalqrcode;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class PersonalQrcodeActivity extends BaseActivity {


    /**
     * Intent extra keys for the id, the name and the portrait; the fragment reads all three in its
     * init, so a caller starting this screen must put them.
     */
    public static final String KEY_QRCODE_ID = "KEY_QRCODE_ID";
    public static final String KEY_QRCODE_NAME = "KEY_QRCODE_NAME";
    public static final String KEY_QRCODE_PORTRAIT = "KEY_QRCODE_PORTRAIT";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_qrcode;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.personalqrcode_title)
                .setMenuText(getString(R.string.icon_save), "fonts/iconfonts.ttf")
                .showToolBar();
        // Reuses a fragment already held by the container, such as one restored after recreation,
        // and creates a new one only when none is found.
        PersonalQrcodeFragment mFragment = (PersonalQrcodeFragment) getFragment(R.id
                .personalqrcode_content_flt);
        if (mFragment == null) {
            mFragment = PersonalQrcodeFragment.newInstance();
        }
        commitFragment(R.id.personalqrcode_content_flt,mFragment);
        mToolBar.setOnMenuListener(mFragment);
        new PersonalQrcodePresenter(mFragment);
    }
}
