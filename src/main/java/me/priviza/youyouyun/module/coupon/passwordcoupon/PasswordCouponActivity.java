/*
 * Hosts the password coupon list by reusing or creating the fragment in its content container,
 * committing it, and binding a new presenter, whose constructor registers itself with the
 * fragment.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupon;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 密码券列表
 *
 */

public class PasswordCouponActivity extends BaseActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_password_coupon;
	}

	@Override
	protected void init() {
		PasswordCouponFragment fragment = (PasswordCouponFragment) getFragment(R.id.passwordcoupon_content_flt);
		if (fragment == null) {
			fragment = PasswordCouponFragment.newInstance();
		}
		commitFragment(R.id.passwordcoupon_content_flt, fragment);

		new PasswordCouponPresenter(fragment);
	}
}
