/*
 * Hosts BusinessInfoFragment for one business record passed in as JSON. The screen is started for
 * a result from a fragment. init reads the extras and sets the toolbar. It then reuses the
 * fragment already in the container or creates one, commits it, and binds a new
 * BusinessInfoPresenter to it.
 */
package me.priviza.youyouyun.module.business.businessinfo;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class BusinessInfoActivity extends BaseActivity {

    /**
     * The fragment's product picker result comes back under ProductPickerActivity.REQUEST_CODE,
     * which has the same value 21.
     */
    public static final int REQUEST_CODE = 21;

    /**
     * The result goes to the calling fragment's onActivityResult under REQUEST_CODE. levelSecond
     * set to true makes the fragment read-only.
     */
    public static void actionStart(Fragment fragment,String json,boolean levelSecond) {

        Intent intent = new Intent(fragment.getActivity(), BusinessInfoActivity.class);
        intent.putExtra("levelSecond",levelSecond);
        intent.putExtra("json", json);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.business_info_title).showToolBar();
        String json = getIntent().getStringExtra("json");
        // A missing extra defaults to true, which gives read-only mode.
        boolean levelTwo = getIntent().getBooleanExtra("levelSecond", true);
        if (TextUtils.isEmpty(json)) {
            finish();
        }
        // A fragment already in the container is reused instead of a second instance being
        // created.
        BusinessInfoFragment fragment = (BusinessInfoFragment) getFragment(R.id.businessinfo_content_flt);

        if (fragment == null) {
            fragment = BusinessInfoFragment.newInstance(json,levelTwo);
        }

        commitFragment(R.id.businessinfo_content_flt, fragment);

        // The presenter binds itself to the fragment through setPresenter inside its constructor.
        new BusinessInfoPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_info;
    }
}
