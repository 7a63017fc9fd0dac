/*
 * Renders one coupon's detail: a card with value, type, validity and remaining count, the rules as
 * HTML, and a tappable product row. init binds the views and starts the load if a presenter is
 * already attached. The root stays invisible until showCouponView receives a coupon, and a null
 * coupon hides it. The last coupon shown is kept for the hosting activity's share action.
 */
package me.priviza.youyouyun.module.coupon.coupondetail;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.CouponDetailModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 优惠券详情Fragment
 */

public class CouponDetailFragment extends BaseFragment implements CouponDetailContract.View {

    private TextView   mLimitValue;
    private TextView   mType;
    private TextView   mDes;
    private TextView   mTime;
    private TextView   mAmount;
    private TextView   mRules;
    private ImageView  mImage;
    private ImageView  mProductImage;
    private TextView   mProductName;
    private View       mProductView;
    private MaterialDialog           mLoadingDialog;
    private CouponDetailContract.Presenter mPresenter;
    private CouponDetailModel.ResultBean.CouponBean coupon;


    /**
     * Stores the id under "cid" in the arguments, where getCid reads it back, so the id survives
     * recreation.
     */
    public static     CouponDetailFragment newInstance(String cid) {
        CouponDetailFragment couponNoTakeDetailFragment = new CouponDetailFragment();
        Bundle               bundle                    = new Bundle();
        bundle.putString("cid", cid);
        couponNoTakeDetailFragment.setArguments(bundle);
        return couponNoTakeDetailFragment;
    }

    /**
     * Hides the root so empty views don't show before data arrives, and binds the views before
     * subscribing, because a response goes straight to showCouponView.
     */
    @Override protected void init() {
        get(R.id.coupon_detail_root_llt).setVisibility(android.view.View.INVISIBLE);
        setCouponView();
        setRulesView();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override public void setPresenter(CouponDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override public void onClick(android.view.View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Ends the presenter's subscription when the page leaves the foreground; nothing in this class
     * subscribes again on resume.
     */
    @Override public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override public void showLoading() {
        // The dialog is created on first use and then reused for every later load.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在加载...");
        }
        mLoadingDialog.show();
    }

    @Override public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override public void setCouponView() {
        mImage = get(R.id.item_coupon_icon_iv);
        mLimitValue = get(R.id.item_coupon_money_tv);
        mType = get(R.id.item_coupon_type_tv);
        mDes = get(R.id.item_coupon_des_tv);
        mTime = get(R.id.item_coupon_date_tv);
        mAmount = get(R.id.item_coupon_amount_tv);
        get(R.id.item_coupon_share_btn).setVisibility(android.view.View.GONE);

        mProductImage = get(R.id.item_coupon_detail_product_image_iv);
        mProductName = get(R.id.item_coupon_detail_product_name_tv);
        mProductView = get(R.id.coupon_detail_product);
    }

    @Override public void showCouponView(final CouponDetailModel.ResultBean.CouponBean bean) {
        // The coupon is stored before the null check, so a null result also clears what getCoupon
        // returns.
        this.coupon = bean;
        if(bean!=null){
            // Type 0 shows the value as a cash amount; any other type shows it as a discount, with
            // the value in tenths of the figure displayed.
            final double limitValue = bean.getLimitValue();
            // 可用类型，0 现金抵扣，1 折扣
            if (bean.getType() == 0) {
                mImage.setBackgroundResource(R.drawable.coupon_cash);

                String price;
                // A zero fraction is dropped: 50.0 becomes "50", while 12.5 stays "12.5".
                if (limitValue == (int) limitValue) {
                    price = String.valueOf((int) limitValue);
                } else {
                    price = String.valueOf(limitValue);
                }

                mLimitValue.setText(String.format(UIHelper.getString(R.string.format_price), price));
                mType.setText(UIHelper.getString(R.string.coupon_cash));
            } else {
                mImage.setBackgroundResource(R.drawable.coupon_discount);
                String discount;
                // 80 gives "8", because the int cast happens before the division, while 85 gives
                // 85 / 10 = "8.5".
                if (limitValue % 10 == 0) {
                    discount = String.valueOf((int) limitValue / 10);
                } else {
                    discount = String.valueOf(limitValue / 10);
                }

                mLimitValue.setText(String.format(UIHelper.getString(R.string.format_discount), discount+""));
                mType.setText(UIHelper.getString(R.string.coupon_discount));
            }


            mDes.setText("此券仅用于" + bean.getUseProductName());
            mTime.setText(UIHelper.getString(R.string.coupon_time) + format(bean.getStartTime(), bean.getEndTime()));
            // The remaining count is the total minus the used count; for example, 100 - 30 shows
            // 70.
            mAmount.setText("剩余：" + String.valueOf(bean.getAmount() - bean.getUseAmount()) + "张");
            // mRules comes from setRulesView, and descr is parsed as HTML.
            mRules.setText(Html.fromHtml(bean.getDescr()));
            ImageLoader.load(act, bean.getUseProductImage(), mProductImage);
            mProductName.setText(bean.getUseProductName());
            // Tapping the product row opens the coupon's product, using its company id and class
            // model.
            mProductView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override public void onClick(android.view.View v) {
                    CommonsUtils.toProduct(act, bean.getUseProductId(), bean.getCompanyId(), false,bean.getUseProductClassModel());
                }
            });

            get(R.id.coupon_detail_root_llt).setVisibility(android.view.View.VISIBLE);
        }else{
            get(R.id.coupon_detail_root_llt).setVisibility(android.view.View.GONE);
        }


    }

    @Override public void setRulesView() {
        mRules = get(R.id.coupon_detail_rules_tv);
    }

    /**
     * Requires the arguments set by newInstance; a fragment built any other way has none here.
     */
    @Override public String getCid() {
        return getArguments().getString("cid");
    }

    /**
     * Times arrive in seconds and are multiplied by 1000 for the millisecond API. They are
     * formatted in the device's default time zone, with start and end joined by " - ".
     */
    private String format(long stat, long end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(stat * 1000) + " - " + format.format(end * 1000);

    }

    /**
     * Returns null until showCouponView runs, and again after it receives null; the activity's
     * share action checks for this.
     */
    public CouponDetailModel.ResultBean.CouponBean getCoupon() {
        return coupon;
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_coupon_detail;
    }
}
