/*
 * Shows the details of one coupon, chosen by the "cid" string extra, in a hosted fragment wired to
 * a detail presenter, and offers sharing from the toolbar menu. Sharing reads the coupon the
 * fragment last received, so it does nothing until the load has delivered one.
 */
package me.priviza.youyouyun.module.coupon.coupondetail;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.model.CouponDetailModel;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 优惠券详情Activity
 */

public class CouponDetailActivity extends BaseActivity {
    private CouponDetailFragment fragment;

    @Override protected void init() {
        //初始化标题栏
        mToolBar.setTitle(R.string.coupon_detail).setMenuIcon(R.drawable.icon_main_share)
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override public void onMenuClick(View v) {
                        showCloudShareSelector();
                    }
                })
                .showToolBar();
        String cid = getIntent().getStringExtra("cid");
        // Without an id nothing is attached and fragment stays null, which leaves the container
        // empty and the share button without effect.
        if(TextUtils.isEmpty(cid)){
            return;
        }
        // Reuses a fragment already in the container, as after recreation, so no second copy is
        // added; a reused fragment keeps the id in its own arguments.
        fragment = (CouponDetailFragment) getFragment(R.id.coupondetail_content_flt);
        if (fragment == null) {
            fragment = CouponDetailFragment.newInstance(cid);
        }
        commitFragment(R.id.coupondetail_content_flt, fragment);

        // 创建 Presenter
        new CouponDetailPresenter(fragment);
    }

    private void showCloudShareSelector() {
        // 详情未加载时无可分享内容
        if (fragment == null || fragment.getCoupon() == null) {
            return;
        }
        CouponDetailModel.ResultBean.CouponBean coupon = fragment.getCoupon();
        // Shares a web page: the coupon name as the title, a fixed line as the text, the detail
        // URL built from the coupon id, and the product image.
        ShareUtil.Companion.getInstance().shareMain(this, ShareUtil.Companion.getTYPE_WEB(), coupon.getName(),
                "示例商城优惠券", HtmlUrlUtils.getURL_SK_CouponDetail(coupon.getId()), coupon.getUseProductImage(),
                null, null);

    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_coupon_detail;
    }
}
