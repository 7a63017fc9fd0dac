/*
 * Hosts the drag-to-sort screen for the products of one counter, identified by the favId and
 * favName extras that actionStart puts on the intent. init wires the toolbar, attaches
 * MicroStoreDragFragment and then creates MicroStoreDragPresenter, whose constructor hands itself
 * to the fragment through setPresenter. Leaving by the navigation icon or the back key goes
 * through saveDialog, while the save menu item calls the fragment's save directly. The activity
 * closes with RESULT_OK only after the fragment reports a successful save.
 */
package me.priviza.youyouyun.module.microstore.microstoredrag;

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

public class MicroStoreDragActivity extends BaseActivity {

    private MicroStoreDragFragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_counter_product_drag;
    }

    @Override
    protected void init() {

        mToolBar.setTitle("柜台商品排序")
                .setMenuText(getString(R.string.icon_save), "fonts/iconfonts.ttf")
                .setOnNavigationListener(new CommonToolBar.OnNavigationListener() {
                    @Override
                    public void onNavigationClick(View v) {
                        saveDialog();
                    }
                })
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View v) {
                        mFragment.save();
                    }
                })
                .showToolBar();

        // An already attached fragment is reused so it is not added twice; a new one is built from
        // the intent extras only when none is found.
        mFragment = (MicroStoreDragFragment) getFragment(R.id
                .counterproductdrag_content_flt);
        if (mFragment == null)
            mFragment = MicroStoreDragFragment.newInstance(getIntent().getStringExtra("favId"),
                    getIntent().getStringExtra("favName"));
        commitFragment(R.id.counterproductdrag_content_flt, mFragment);
        // The instance is not stored here, because its constructor registers it with the fragment,
        // which keeps the reference.
        new MicroStoreDragPresenter(mFragment);
    }

    public static void actionStart(Fragment fragment, String favId, String favName) {
        Intent intent = new Intent(fragment.getActivity(), MicroStoreDragActivity.class);
        intent.putExtra("favId", favId);
        intent.putExtra("favName", favName);
        // The caller receives the outcome in its own onActivityResult under request code 28.
        fragment.startActivityForResult(intent, 28);
    }

    /**
     * Choosing yes starts the save and leaves the screen open until the presenter reports success;
     * choosing no finishes at once and drops the new order.
     */
    private void saveDialog() {
        new MaterialDialog.Builder(this)
                .content("商品排序尚未保存，是否保存？")
                .positiveText("是")
                .negativeText("否")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        mFragment.save();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction
                            which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish is replaced by the save
        // prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
