/*
 * Opens the coupon detail screen. The JSON string passed in the launching Intent goes to a
 * fragment, which is placed in the content frame and then bound to a new presenter.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupondetail;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 口令优惠详情
 */

public class PasswordCouponDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_password_coupon_detail;
    }

    /**
     * The coupon data travels under the "json" extra, which is the key init reads back when it
     * builds the fragment.
     */
    public static void actionStart(Context context, String data) {
        Intent intent = new Intent(context, PasswordCouponDetailActivity.class);
        intent.putExtra("json", data);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mToolBar.setTitle("口令优惠详情").showToolBar();

        PasswordCouponDetailFragment fragment = (PasswordCouponDetailFragment)
                getFragment(R.id.passwordcoupondetail_content_flt);
        // A fragment already found in the frame is reused, so its own arguments are kept rather
        // than reread from the Intent.
        if (fragment == null) {
            fragment = PasswordCouponDetailFragment.newInstance(getIntent()
                    .getStringExtra("json"));
        }

        commitFragment(R.id.passwordcoupondetail_content_flt, fragment);

        // The presenter constructor calls setPresenter on the fragment itself, so no reference is
        // kept here.
        new PasswordCouponDetailPresenter(fragment);
    }
}
