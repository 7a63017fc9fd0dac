/*
 * Hosts the customer edit screen. It sets up a toolbar whose menu item is a save icon drawn from
 * an icon font, places a CustomerModifyFragment in the content frame, and builds a
 * CustomerModifyPresenter around that fragment. The presenter is also the toolbar's menu listener,
 * so the save tap goes to the presenter. The public constants are the request code and the intent
 * extra keys that callers use to open this screen.
 */
package me.priviza.youyouyun.module.customermodify;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class CustomerModifyActivity extends BaseActivity {

    public static final int REQUEST_CODE_CUSTOMER_MODIFY = 0x0b;

    public static final String KEY_CUSTOMER_ID = "KEY_CUSTOMER_ID";
    public static final String KEY_CUSTOMER_JSON = "KEY_CUSTOMER_JSON";
    public static final String KEY_CUSTOMER_INTENTION = "KEY_CUSTOMER_INTENTION";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_modify;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.customermodify_title)
                .setMenuText(getString(R.string.icon_save), "fonts/iconfonts.ttf")
                .showToolBar();

        // If getFragment returns null, a fresh fragment is created; either way the instance is
        // committed to the same container before the presenter is built around it.
        CustomerModifyFragment fragment = (CustomerModifyFragment) getFragment(R.id.customermodify_content_flt);
        if (fragment == null) {
            fragment = CustomerModifyFragment.newInstance();
        }
        commitFragment(R.id.customermodify_content_flt, fragment);
        CustomerModifyPresenter presenter = new CustomerModifyPresenter(fragment);

        mToolBar.setOnMenuListener(presenter);
    }

}
