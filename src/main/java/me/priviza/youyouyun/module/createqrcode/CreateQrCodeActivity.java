package me.priviza.youyouyun.module.createqrcode;

import android.content.Intent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * Builds the QR code preview screen from the launching Intent's extras: key, name, icon, the
 * product and share flags, and a description code. These are passed to a fragment in the content
 * frame, which is then bound to a presenter. The toolbar's share icon forwards to the fragment's
 * share method.
 */
public class CreateQrCodeActivity extends BaseActivity {
    /**
     * The DES_ codes pick the caption the fragment shows under a non-product QR code. DES_DEFAULT
     * is also the fallback when the Intent carries no "des" extra.
     */
    public static final int DES_DEFAULT = 0;
    private CreateQrCodeFragment mFragment;
    public static final int DES_VERIFYFACE = 1;
    public static final int DES_BUSINESS = 2;
    public static final int DES_COUNTER = 3;
    public static final int DES_PARTNER = 4;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_qr_code;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        final String key = intent.getStringExtra("key");
        final String name = intent.getStringExtra("name");
        final String icon = intent.getStringExtra("icon");
        final boolean product = intent.getBooleanExtra("product", false);
        final boolean share = intent.getBooleanExtra("share", false);
        final int des = intent.getIntExtra("des", DES_DEFAULT);

        mToolBar.setTitle("二维码预览")
                .setMenuIcon(R.drawable.icon_main_share)
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View view) {
                        // The listener reads mFragment at click time, by which point the rest of
                        // init has assigned it.
                        mFragment.share();
                    }
                })
                .showToolBar();

        mFragment = (CreateQrCodeFragment) getFragment(R.id.createqrcode_content_flt);

        if (mFragment == null) {
            mFragment = CreateQrCodeFragment.newInstance(share, name, key, icon, product, des);
        }

        commitFragment(R.id.createqrcode_content_flt, mFragment);

        new CreateQrCodePresenter(mFragment);
    }
}
