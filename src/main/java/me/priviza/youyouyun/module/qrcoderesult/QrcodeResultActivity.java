/*
 * Hosts the scan-result screen: it titles the toolbar, puts a fragment in the content container,
 * and builds a presenter around that fragment.
 */
package me.priviza.youyouyun.module.qrcoderesult;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class QrcodeResultActivity extends BaseActivity {

    public static final String KEY_QRCODE_RESULT = "KEY_QRCODE_RESULT";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode_result;
    }

    @Override
    protected void init() {

        mToolBar.setTitle(R.string.qrcoderesult_title).showToolBar();
        // A fragment already in the container is reused; a new one is made only when the lookup
        // returns null.
        QrcodeResultFragment fragment = (QrcodeResultFragment) getFragment(R.id.qrcoderesult_content_flt);
        if (null == fragment) {
            fragment = QrcodeResultFragment.newInstance();
        }
        commitFragment(R.id.qrcoderesult_content_flt, fragment);
        new QrcodeResultPresenter(fragment);
    }

}
