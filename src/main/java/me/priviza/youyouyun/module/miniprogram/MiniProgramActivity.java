/*
 * Shows the company's mini program QR code, hosted in MiniProgramFragment with
 * MiniProgramPresenter attached, and offers a share action in the dark toolbar.
 */
package me.priviza.youyouyun.module.miniprogram;

import java.io.File;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.view.CommonToolBar;

public class MiniProgramActivity extends BaseActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mini_program;
    }

    @Override
    protected void init() {
        mToolBar.setNavigationColor(R.color.abs_white)
                .setTitle(R.string.toolbox_manage_xiaochdengxu)
                .setTheme(CommonToolBar.DARK)
                .setMenuIcon(R.drawable.icon_main_share)
                .setOnMenuListener(view -> showShareSelector())
                .showToolBar();
        // An existing fragment is reused; otherwise a new one is created.
        MiniProgramFragment fragment = (MiniProgramFragment) getFragment(R.id.miniprogram_content_flt);
        if (fragment == null) fragment = MiniProgramFragment.newInstance();
        commitFragment(R.id.miniprogram_content_flt, fragment);
        new MiniProgramPresenter(fragment);
    }

    private void showShareSelector() {
        // The file name matches the one MiniProgramPresenter writes, so once the code has been
        // loaded and cached the share uses the local image; before that it falls back to the
        // remote QR code address from FilesPath.
        File file = new File(FilesPath.USER_DIR, SKApplication.getUserModel().getUser().getCompanyId() + "_mp_qrcode.jpg");
        if (file.exists()) {
            ShareUtil.Companion.getInstance().shareMain(this, ShareUtil.Companion.getTYPE_LOCAL_IMAGE(),
                    "小程序码", null, null, null, file.getAbsolutePath(), null);
        } else {
            ShareUtil.Companion.getInstance().shareMain(this, ShareUtil.Companion.getTYPE_NETWORK_IMAGE(),
                    "小程序码", null, null, FilesPath.getMpQrcodeRootpath(), null, null);
        }
    }
}
