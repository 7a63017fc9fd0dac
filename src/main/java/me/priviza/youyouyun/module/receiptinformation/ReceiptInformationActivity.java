/*
 * Edits a shipping recipient. The static starters pack name, phone, region and address into the
 * intent, and init passes them to a new fragment. init then ties one presenter to both the
 * fragment and the toolbar menu. The permission callback resumes location lookup in that fragment,
 * so init must have stored the fragment field before the callback arrives.
 */
package me.priviza.youyouyun.module.receiptinformation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.UIHelper;

public class ReceiptInformationActivity extends BaseActivity {

    public static final String KEY_RECEIPT_NAME = "KEY_RECEIPT_NAME";
    public static final String KEY_RECEIPT_PHONE = "KEY_RECEIPT_PHONE";
    public static final String KEY_RECEIPT_PROVINCE = "KEY_RECEIPT_PROVINCE";
    public static final String KEY_RECEIPT_ADDRESS = "KEY_RECEIPT_ADDRESS";
    /**
     * The fragment uses this code when it opens the customer picker and when it matches the
     * returned result.
     */
    public static final int REQUEST_CODE_RECEIPT = 11;

    private ReceiptInformationFragment fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_receipt_information;
    }

    /**
     * Starts the screen without expecting a result; the overload below uses startActivityForResult
     * so the calling fragment receives the edited values.
     */
    public static void actionStart(Context context, String name, String phone, String province, String address) {
        Intent intent = new Intent(context, ReceiptInformationActivity.class);
        intent.putExtra(KEY_RECEIPT_NAME, name);
        intent.putExtra(KEY_RECEIPT_PHONE, phone);
        intent.putExtra(KEY_RECEIPT_PROVINCE, province);
        intent.putExtra(KEY_RECEIPT_ADDRESS, address);
        context.startActivity(intent);
    }

    public static void actionStart(Fragment fragment, int requestCode, String name, String phone, String province, String address) {
        Intent intent = new Intent(fragment.getActivity(), ReceiptInformationActivity.class);
        intent.putExtra(KEY_RECEIPT_NAME, name);
        intent.putExtra(KEY_RECEIPT_PHONE, phone);
        intent.putExtra(KEY_RECEIPT_PROVINCE, province);
        intent.putExtra(KEY_RECEIPT_ADDRESS, address);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void init() {

        // The menu shows an icon-font glyph loaded from the assets font, and its click goes to the
        // presenter, which opens the customer picker.
        mToolBar.setTitle(R.string.receiptinformation_title)
                .setMenuText(getString(R.string.icon_contact), "fonts/iconfonts.ttf")
                .showToolBar();

        String name = getIntent().getStringExtra(KEY_RECEIPT_NAME);
        String phone = getIntent().getStringExtra(KEY_RECEIPT_PHONE);
        String province = getIntent().getStringExtra(KEY_RECEIPT_PROVINCE);
        String address = getIntent().getStringExtra(KEY_RECEIPT_ADDRESS);
        // The intent extras only seed a newly created fragment; a fragment already found in the
        // container keeps its own arguments.
        fragment = (ReceiptInformationFragment) getFragment(R.id.receiptinformation_content_flt);
        if (null == fragment) {
            fragment = ReceiptInformationFragment.newInstance(name, phone, province, address);
        }
        commitFragment(R.id.receiptinformation_content_flt, fragment);
        ReceiptInformationPresenter presenter = new ReceiptInformationPresenter(fragment);
        mToolBar.setOnMenuListener(presenter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 matches the fragment's coarse-location request, which targets the activity and so
        // lands here. Only a grant in the first result starts location, and that happens whatever
        // the address is; every other case shows the toast.
        if ( requestCode == 2 ) {
            if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                fragment.startLocation();
            else
                UIHelper.showToast("由于您取消授权，我们将无法进行定位");
        } else
            UIHelper.showToast("由于您取消授权，我们将无法进行定位");
    }
}
