/*
 * Hosts the address form screen and chooses one of three modes from launch extras. In address-only
 * mode the name and phone rows are hidden, and in info-only mode the region and detail fields are
 * hidden. Otherwise a contact menu opens a customer picker. init reuses or creates an
 * AddressFragment and commits it, then builds the AddressPresenter, which registers itself with
 * the fragment. The fragment returns the finished address as JSON under DETAIL_ADDRESS with
 * RESULT_OK, and the activity passes permission results on to it.
 */
package me.priviza.youyouyun.module.address;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

public class AddressActivity extends BaseActivity {
    /**
     * AddressFragment.goCustomer uses this code for the customer-picker request, and its
     * onActivityResult matches replies against it.
     */
    public static final  int    REQUEST_CODE_RECEIPT        = 0x0B;
    public static final  int    REQUEST_CODE_RECEIPT2       = 0x10;
    public static final  int    REQUEST_CODE_RECEIPT3       = 0x15;
    /**
     * Extra key used both ways: the caller passes existing address JSON in, and the fragment
     * returns the edited JSON under the same key.
     */
    public static final  String DETAIL_ADDRESS              = "DETAIL_ADDRESS";
    private AddressFragment mFragment;

    /**
     * This variant sends no "isJustInfo" extra, so init reads it as false. The result is delivered
     * to the given fragment's onActivityResult.
     */
    public static void actionStart(Fragment fragment, int requestCode, String address, boolean isJustAddress) {
        Intent intent = new Intent(fragment.getActivity(), AddressActivity.class);
        intent.putExtra(DETAIL_ADDRESS, address);
        intent.putExtra("isJustAddress", isJustAddress);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes both mode flags. If both are true, init's title branch favours address-only, while
     * the fragment still applies both flags to field visibility.
     */
    public static void actionStart(Activity activity, int requestCode, String address, boolean isJustAddress, boolean justInfo) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra(DETAIL_ADDRESS, address);
        intent.putExtra("isJustAddress", isJustAddress);
        intent.putExtra("isJustInfo", justInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_address;
    }

    @Override protected void init() {
        // Missing extras default to false, so a plain launch gives the full form with the contact
        // menu.
        boolean isJustAddress = getIntent().getBooleanExtra("isJustAddress", false);
        boolean isJustInfo = getIntent().getBooleanExtra("isJustInfo", false);
        String address = getIntent().getStringExtra(DETAIL_ADDRESS);
        //标题栏展示
        if (isJustAddress) {
            // Empty menu text leaves no contact shortcut in the restricted modes.
            mToolBar.setTitle(R.string.address_title).setMenuText("").showToolBar();
        } else if (isJustInfo) {
            mToolBar.setTitle(R.string.address_info).setMenuText("").showToolBar();
        } else {
            // Full mode only: the menu shows a contact icon from the icon font, and tapping it
            // calls mFragment.goCustomer, which is assigned a few lines below before any tap can
            // happen.
            mToolBar.setTitle(R.string.address_title)
                    .setMenuText(getString(R.string.icon_contact), "fonts/iconfonts.ttf")
                    .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                        @Override public void onMenuClick(View v) {
                            mFragment.goCustomer();
                        }
                    }).showToolBar();
        }


        // Reuses a fragment already in the container (for example after recreation) so its entered
        // state is kept, and creates one from the extras only when none exists. The presenter
        // built after the commit calls setPresenter on this fragment.
        mFragment = (AddressFragment) getFragment(R.id.address_content_flt);
        //没有已有的页面时新建
        if (mFragment == null) {
            mFragment = AddressFragment.newInstance(isJustAddress, isJustInfo, address);
        }
        //关联 Fragment 与 UI
        commitFragment(R.id.address_content_flt, mFragment);

        //注册 Presenter 层 & Fragment关系
        new AddressPresenter(mFragment);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The fragment asked for location permission through the host activity, so the result
        // arrives here and must be forwarded. The fragment accepts only request code 2.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
