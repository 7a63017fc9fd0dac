/*
 * Hosts the order-confirmation fragment and wires a ConfirmPaymentPresenter to it. The toolbar
 * back button and the hardware back key both open a confirmation dialog. Confirming saves the
 * fragment's cache and finishes the activity through TaskManager. Activity results are passed on
 * to the fragment.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 确认订单Activity
 */
public class ConfirmPaymentActivity extends BaseActivity {

    private ConfirmPaymentFragment mFragment;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ConfirmPaymentActivity.class));
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.confirm_payment_title)
                .setOnNavigationListener(new CommonToolBar.OnNavigationListener() {
                    @Override
                    public void onNavigationClick(View view) {
                        exitDesDialog();
                    }
                }).showToolBar();

        // A fragment already in the container is reused, and a new instance is made only when the
        // lookup returns null.
        mFragment = (ConfirmPaymentFragment) getFragment(R.id.confirmpayment_content_flt);
        if (mFragment == null) {
            mFragment = ConfirmPaymentFragment.newInstance();
        }
        commitFragment(R.id.confirmpayment_content_flt, mFragment);
        // The presenter is built from the fragment and is not stored by the activity.
        new ConfirmPaymentPresenter(mFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment sees the results of screens started through the activity.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDesDialog();
            // Returning false after showing the dialog, without calling super, skips the default
            // back handling, so the back key alone does not close the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitDesDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.confirm_payment_back_des)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The fragment's cache is saved before the finish so its state is kept
                        // when the screen goes away.
                        mFragment.saveCache();
                        TaskManager.getInstance().finishActivity(ConfirmPaymentActivity.this);
                    }
                }).show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_payment;
    }
}
