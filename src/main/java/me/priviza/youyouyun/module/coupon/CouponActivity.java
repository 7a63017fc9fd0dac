/*
 * Shows the user's coupons as a two-tab pager and gives each page fragment its own new presenter.
 * The support library's adapter calls getItem only for a page the fragment manager does not
 * already hold, so fresh pages get their presenter there. Pages kept across recreation come back
 * through instantiateItem and are given a presenter there instead. The tab strip reads its labels
 * from the same adapter.
 */
package me.priviza.youyouyun.module.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.coupon.onlinecoupon.OnlineCouponFragment;
import me.priviza.youyouyun.module.coupon.onlinecoupon.OnlineCouponPresenter;
import me.priviza.youyouyun.module.coupon.passwordcoupon.PasswordCouponFragment;
import me.priviza.youyouyun.module.coupon.passwordcoupon.PasswordCouponPresenter;

/**
 * 我的优惠券Activity
 */

public class CouponActivity extends BaseActivity {

    /**
     * Builds a two-tab pager; tab 0 holds the online-coupon page, every other position holds the
     * password-coupon page.
     */
    @Override protected void init() {

        initToolBar();

        TabLayout contentTlt = get(R.id.coupon_content_tlt);

        ViewPager contentVp = get(R.id.coupon_content_vp);

        // The activity's support fragment manager owns the pages, so they outlive a configuration
        // change under the adapter's tags.
        contentVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {

                // Position 0 is the online tab, and every other position is the password tab; only
                // position 1 exists, since getCount returns 2.
                if (position == 0) {
                    OnlineCouponFragment onlineCouponFragment = new OnlineCouponFragment();
                    new OnlineCouponPresenter(onlineCouponFragment);
                    return onlineCouponFragment;
                }
                PasswordCouponFragment passwordCouponFragment = new PasswordCouponFragment();
                new PasswordCouponPresenter(passwordCouponFragment);
                return passwordCouponFragment;
            }

            @Override public Object instantiateItem(ViewGroup container, int position) {
                // super returns either the fragment the manager already holds for this position or
                // the one getItem just built. A just-built fragment has no view yet, so the checks
                // below skip it.
                Object item = super.instantiateItem(container, position);
                // A page restored by the fragment manager skips getItem and has already run init()
                // without a presenter, so it gets one here and starts its first load.
                if (item instanceof OnlineCouponFragment && ((Fragment) item).getView() != null) {
                    new OnlineCouponPresenter((OnlineCouponFragment) item).subscribe();
                }
                if (item instanceof PasswordCouponFragment && ((Fragment) item).getView() != null) {
                    new PasswordCouponPresenter((PasswordCouponFragment) item).subscribe();
                }
                return item;
            }

            @Override public int getCount() {
                // The count is fixed, and getItem and getPageTitle treat every non-zero position
                // as the second page, so adding a page means changing all three.
                return 2;
            }

            @Override public CharSequence getPageTitle(int position) {
                return position == 0 ? "线上优惠" : "口令优惠";
            }
        });

        // This runs after setAdapter so that the tabs are built from the adapter's two titles.
        contentTlt.setupWithViewPager(contentVp);

    }

    private void initToolBar() {
        // 设置 Title
        mToolBar.setTitle(R.string.coupon_title).showToolBar();
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }
}
