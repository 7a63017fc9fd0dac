/*
 * Binds each password coupon to a row showing its product image, name, product name and a one-line
 * value label.
 */
package me.priviza.youyouyun.module.coupon.passwordcoupon;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CouponCipherModel;

/**
 * 密码券适配器
 *
 */

public class PasswordCouponAdapter extends CommonAdapter<CouponCipherModel.ResultBean.CouponciphersBean> {


	@Override
	protected int getItemLayout() {
		return R.layout.item_password_coupon;
	}

	@Override
	protected void convert(BaseViewHolder holder, CouponCipherModel.ResultBean.CouponciphersBean item, int position) {

		holder
		    .setImage(R.id.item_password_coupon_pic_iv,item.getUseProductImage())
		    .setText(R.id.item_password_coupon_name_tv,item.getName())
		    .setText(R.id.item_password_coupon_des_tv,item.getUseProductName())
		    .setText(R.id.item_password_coupon_discount_tv,getDiscount(item.getType(),item.getLimitValue()));
	}

	/*
   * 0:现金券 其他:折扣券
    */
	private String getDiscount(int type, double value) {
		String score;
		// Type 0 appends 元代金券 and drops .0 for whole amounts (50.0 gives 50元代金券). Other types
		// divide by ten (85 gives 8.5折折扣券, 80 gives 8折折扣券).
		if (type == 0) {
			score = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
			score += "元代金券";
		} else {
			// The cast applies before the division, so this is integer division; it is exact
			// because the value is a multiple of ten.
			score = value % 10 == 0 ? String.valueOf((int)value / 10) : String.valueOf(value / 10d);
			score += "折折扣券";
		}
		return score;
	}


}
