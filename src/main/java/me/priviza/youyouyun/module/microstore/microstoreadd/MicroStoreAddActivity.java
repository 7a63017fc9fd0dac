/*
 * Hosts the product-management screen for one micro store and wires its toolbar, back key,
 * fragment and presenter together. The toolbar's save menu calls the fragment's save directly,
 * while both toolbar navigation and the hardware back key open a confirm dialog that either saves
 * or finishes. Callers open it through actionStart for a result, and a successful save in the
 * fragment sets RESULT_OK and closes it. The presenter is created after the fragment is obtained,
 * and its constructor hands itself to the fragment through setPresenter.
 */
package me.priviza.youyouyun.module.microstore.microstoreadd;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

public class MicroStoreAddActivity extends BaseActivity {

    /**
     * Request code handed to startActivityForResult so the calling fragment can tell this screen's
     * result apart from others.
     */
    public static final int REQUEST_CODE = 28;
    private MicroStoreAddFragment mFragment;

    /**
     * The "favId" and "favName" extras are read back in init and copied into the fragment's
     * arguments; the result is delivered to the given fragment rather than to its host activity.
     */
    public static void actionStart(Fragment fragment, String id, String name) {
        Intent intent = new Intent(fragment.getActivity(), MicroStoreAddActivity.class);
        intent.putExtra("favId", id);
        intent.putExtra("favName", name);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("商品管理")
                .setMenuText(getString(R.string.icon_save), "fonts/iconfonts.ttf")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View v) {
                        mFragment.save();
                    }
                }).setOnNavigationListener(new CommonToolBar.OnNavigationListener() {
            @Override
            public void onNavigationClick(View v) {
                saveDialog();
            }
        }).showToolBar();

        // A fragment already in the container, for example after the activity is recreated, is
        // reused, and only a newly built one takes the intent extras.
        mFragment = (MicroStoreAddFragment) getFragment(R.id.microstoreadd_content_flt);

        if (mFragment == null) {
            mFragment = MicroStoreAddFragment.newInstance(getIntent().getStringExtra("favId"),
                    getIntent().getStringExtra("favName"));
        }
        // The presenter below registers itself on the fragment via setPresenter; the fragment's
        // init only starts loading if a presenter is set by the time it runs.
        commitFragment(R.id.microstoreadd_content_flt, mFragment);
        // Presenter
        new MicroStoreAddPresenter(mFragment);
    }

    /**
     * The dialog opens on every back press, without checking for changes; "是" saves and the
     * activity only closes later if saving succeeds, "否" finishes without setting a result.
     */
    private void saveDialog() {
        new MaterialDialog.Builder(this)
                .content("商品尚未保存，是否保存？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mFragment.save();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the default finish does not bypass the save prompt.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            saveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_micro_store_add;
    }
}
