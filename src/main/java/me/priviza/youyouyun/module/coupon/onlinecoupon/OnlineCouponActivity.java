/*
 * Hosts the online coupon list: reuses the fragment already in the content container or creates
 * one, commits it, then binds a presenter to it.
 */
package me.priviza.youyouyun.module.coupon.onlinecoupon;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 优惠券列表
 *
 */

public class OnlineCouponActivity extends BaseActivity {

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_online_coupon;
	}

	@Override
	protected void init() {
		OnlineCouponFragment fragment = (OnlineCouponFragment) getFragment(R.id.onlinecoupon_content_flt);
		if (fragment == null) {
			fragment = OnlineCouponFragment.newInstance();
		}
		commitFragment(R.id.onlinecoupon_content_flt, fragment);

		// The presenter needs no field here because its constructor registers itself with the
		// fragment through setPresenter.
		new OnlineCouponPresenter(fragment);
	}
}
