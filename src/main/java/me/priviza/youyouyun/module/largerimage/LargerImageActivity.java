/*
 * Full-screen image viewer. It sets up a toolbar with share and save actions and puts the paging
 * fragment in its container. It then routes the fragment's toolbar callbacks and a new presenter
 * to that fragment, so toolbar taps reach the fragment and, through it, the presenter.
 */
package me.priviza.youyouyun.module.largerimage;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class LargerImageActivity extends BaseActivity {

    public static final String KEY_LARGER_IMAGE_PATHS = "KEY_LARGER_IMAGE_PATHS";//图片路径集合key
    public static final String KEY_LARGER_IMAGE_INDEX = "KEY_LARGER_IMAGE_INDEX";//初始显示图片下标key

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_larger_image;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.largerimage_title)
                .setMenuIcon(R.drawable.icon_main_share)
                .setMenuText2(getString(R.string.icon_save),"fonts/iconfonts.ttf")
                .showToolBar();

        // A fragment already in the container is reused instead of adding a second one.
        LargerImageFragment fragment = (LargerImageFragment) getFragment(R.id.largerimage_content_flt);
        if (fragment == null) {
            fragment = LargerImageFragment.newInstance();
        }
        commitFragment(R.id.largerimage_content_flt, fragment);
        mToolBar.setOnMenuListener(fragment).setOnMenu2Listener(fragment);
        new LargerImagePresenter(fragment);
    }
}
