/*
 * Shows the same two coupon tabs as the coupon activity, but nested inside another screen, so its
 * pages belong to the child fragment manager. New pages get a presenter in getItem. Pages the
 * manager restores with a view already built come back through instantiateItem and get a fresh
 * presenter that is subscribed at once. The presenter field is filled only through setPresenter.
 */
package me.priviza.youyouyun.module.coupon;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.coupon.onlinecoupon.OnlineCouponFragment;
import me.priviza.youyouyun.module.coupon.onlinecoupon.OnlineCouponPresenter;
import me.priviza.youyouyun.module.coupon.passwordcoupon.PasswordCouponFragment;
import me.priviza.youyouyun.module.coupon.passwordcoupon.PasswordCouponPresenter;

/**
 * 我的优惠券
 */

public class CouponFragment extends BaseFragment implements CouponContract.View {

    private CouponContract.Presenter mPresenter;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override protected void init() {

        TabLayout contentTlt = get(R.id.coupon_content_tlt);

        ViewPager contentVp = get(R.id.coupon_content_vp);

        // The child manager scopes the page fragments to this fragment, so they are saved and
        // restored with it rather than with the activity.
        contentVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override public Fragment getItem(int position) {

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
                // The cast holds because getItem only ever returns fragments.
                Fragment page = (Fragment) super.instantiateItem(container, position);
                // A page restored by the fragment manager skips getItem and has already run init()
                // without a presenter, so it gets one here and starts its first load.
                if (page.getView() != null) {
                    // The type is picked by position and depends on getItem mapping 0 to the
                    // online page and every other position to the password page; the activity
                    // version checks instanceof instead.
                    if (position == 0) {
                        new OnlineCouponPresenter((OnlineCouponFragment) page).subscribe();
                    } else {
                        new PasswordCouponPresenter((PasswordCouponFragment) page).subscribe();
                    }
                }
                return page;
            }

            @Override public int getCount() {
                return 2;
            }

            @Override public CharSequence getPageTitle(int position) {
                return position == 0 ? "线上优惠" : "口令优惠";
            }
        });

        contentTlt.setupWithViewPager(contentVp);

    }

    @Override public void setPresenter(CouponContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * No view id is handled yet, so every click ends in the default branch.
     */
    @Override public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_coupon;
    }
}
