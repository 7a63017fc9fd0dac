/*
 * Hosts a reusable product picker that is opened for a result. Callers use actionStart, which puts
 * the mode, the preselected product list JSON, the maximum selection count and an extra string
 * into the intent and starts the activity with request code 21. init reads these values back,
 * finishes if the mode is missing, then reuses or creates the fragment with them and attaches a
 * presenter. The toolbar save item calls the fragment's save.
 */
package me.priviza.youyouyun.module.productpicker;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 可复用的商品选择器
 */

public class ProductPickerActivity extends BaseActivity {

    /**
     * Mode values passed through actionStart and on to the fragment; any of them keeps init from
     * finishing.
     */
    public static final int CUSTOMER_MODE = 0;

    public static final int COUNTER_MODE = 1;

    public static final int BUSINESS_MODE = 2;

    public static final int REQUEST_CODE = 21;

    public static final String SELECTED_NAME_JSON = "selected_name_json";

    public static final String SELECTED_ID_JSON = "selected_id_json";

    private ProductPickerFragment mFragment;

    /**
     * -1 means no mode was supplied; init calls finish when the extra is absent.
     */
    private int mode = -1;

    private String productListJson = "";

    /**
     * -1 is also the default when the caller's intent carries no maxSelected extra.
     */
    private int maxSelected = -1;

    private String extra = "";


    public static void actionStart(Fragment mFragment, int mode, String productListJson, int maxSelected, String extra) {
        Intent intent = new Intent(mFragment.getActivity(), ProductPickerActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("productListJson", productListJson);
        intent.putExtra("maxSelected", maxSelected);
        intent.putExtra("extra", extra);
        // Because the calling Fragment starts the activity, the result is delivered to that
        // fragment's onActivityResult with REQUEST_CODE.
        mFragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("商品选择")
                .setMenuText(getString(R.string.icon_save), "fonts/iconfonts.ttf")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View view) {
                        mFragment.save();
                    }
                })
                .showToolBar();
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("mode", -1);
            productListJson = intent.getStringExtra("productListJson");
            maxSelected = intent.getIntExtra("maxSelected", -1);
            extra = intent.getStringExtra("extra");
            // finish does not return from init, so the fragment and presenter below are still set
            // up.
            if (mode == -1) {
                finish();
            }
        } else {
            finish();
        }

        // A reused fragment keeps the values it was first created with, not the ones just read
        // from the intent.
        mFragment = (ProductPickerFragment) getFragment(R.id.productpicker_content_flt);
        if (mFragment == null) {
            mFragment = ProductPickerFragment.newInstance(mode, productListJson, maxSelected, extra);
        }
        commitFragment(R.id.productpicker_content_flt, mFragment);

        new ProductPickerPresenter(mFragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_picker;
    }
}
