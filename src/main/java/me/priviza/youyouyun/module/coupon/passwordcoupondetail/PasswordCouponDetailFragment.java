/*
 * Shows one coupon's details. The JSON string is stored in the fragment arguments, and init passes
 * it to the presenter, whose parse fills the widgets this class returns by id. A loading dialog is
 * created on first use and reused after that. The presenter is unsubscribed when the fragment is
 * destroyed.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupondetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 口令优惠详情模块 用户操作, 触发事件, 更新UI
 */

public class PasswordCouponDetailFragment extends BaseFragment implements PasswordCouponDetailContract.View {

    private MaterialDialog mLoadingDialog;
    private PasswordCouponDetailContract.Presenter mPresenter;

    /**
     * Arguments survive fragment re-creation, which is why the data is kept in a Bundle under
     * "json" rather than in a field.
     */
    public static PasswordCouponDetailFragment newInstance(String data) {
        PasswordCouponDetailFragment fragment = new PasswordCouponDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // If no presenter has been set when init runs, nothing is parsed and the widgets stay
        // unfilled.
        if (mPresenter != null) {
            mPresenter.parse(getJson());
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_password_coupon_detail;
    }

    @Override
    public void setPresenter(PasswordCouponDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built only on the first call, so repeated showLoading calls share one
        // dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在加载...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading was never called, since the dialog is only created there.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public String getJson() {
        // Requires the arguments set by newInstance, because getArguments returns null on a
        // fragment built any other way.
        return getArguments().getString("json");
    }

    @Override
    public TextView getTitleTv() {
        // Each getter maps one contract widget to its layout id through the base class get.
        return get(R.id.password_coupon_title_tv);
    }

    @Override
    public TextView getDiscountTv() {
        return get(R.id.password_coupon_discount_tv);
    }

    @Override
    public TextView getCodeTv() {
        return get(R.id.password_coupon_code_tv);
    }

    @Override
    public ImageView getQrCodeIv() {
        return get(R.id.password_coupon_qrcode_iv);
    }

    @Override
    public ImageView getQrCodeProductIv() {
        return get(R.id.password_coupon_qrcode_product_iv);
    }

    @Override
    public TextView getQrCodeTv() {
        return get(R.id.password_coupon_qrcode_tv);
    }

    @Override
    public TextView getTimeTv() {
        return get(R.id.password_coupon_time_tv);
    }

    @Override
    public TextView getDesTv() {
        return get(R.id.password_coupon_des_tv);
    }

    @Override
    public ImageView getProductPicIv() {
        return get(R.id.password_coupon_product_pic_iv);
    }

    @Override
    public TextView getProductNameTv() {
        return get(R.id.password_coupon_product_name_tv);
    }

    @Override
    public TextView getProductPriceTv() {
        return get(R.id.password_coupon_product_price_tv);
    }

    @Override
    public LinearLayout getProductLlt() {
        return get(R.id.password_coupon_product_llt);
    }
}
