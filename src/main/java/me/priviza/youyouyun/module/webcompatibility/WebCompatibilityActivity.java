/*
 * Hosts a WebCompatibilityFragment in its content container, wires the toolbar menu to that
 * fragment and creates a WebCompatibilityPresenter, which binds itself to the fragment in its
 * constructor. Permission and activity results are forwarded to the same fragment instance, so
 * init must have assigned the fragment field before either callback arrives.
 */
package me.priviza.youyouyun.module.webcompatibility;

import android.content.Intent;
import android.support.annotation.NonNull;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentBean;
import me.priviza.youyouyun.util.UIHelper;

public class WebCompatibilityActivity extends BaseActivity {

    /**
     * Assigned in init and read by the result callbacks; it is also the toolbar menu listener and
     * the presenter's view.
     */
    private WebCompatibilityFragment fragment;

    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    public static final String KEY_WEB_HIDE_OPTIONS = "KEY_WEB_HIDE_OPTIONS";
    public static final String KEY_COUNTER_ID = "KEY_COUNTER_ID";
    public static final String KEY_COUNTER_NAME = "KEY_COUNTER_NAME";

    @Override
    protected void init() {
        // Defaults to false, so the options menu icon is shown unless the caller passes true.
        boolean isHideOptions = getIntent().getBooleanExtra(KEY_WEB_HIDE_OPTIONS, false);


        //保证fragment为同一实例，获取添加
        fragment = (WebCompatibilityFragment) getFragment(R.id.webcompatibility_content_flt);

        // Only when no fragment is already attached to the container is a new one created, so a
        // recreated activity keeps its existing fragment.
        if (fragment == null) {
            fragment = WebCompatibilityFragment.newInstance();
        }

        commitFragment(R.id.webcompatibility_content_flt, fragment);
        mToolBar.setTitle(UIHelper.getString(R.string.app_name)).hideToolBar();

        if (!isHideOptions) {
            mToolBar.setMenuText(getString(R.string.icon_options), "fonts/iconfonts.ttf");
        }

        mToolBar.setOnMenuListener(fragment);

        // The instance is not stored here; its constructor calls setPresenter on the fragment,
        // which keeps it.
        new WebCompatibilityPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_compatibility;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including one caused by recreation.
        ConfirmPaymentBean.clear();
    }
}
