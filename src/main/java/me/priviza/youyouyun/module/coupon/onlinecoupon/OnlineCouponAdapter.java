/*
 * Binds each coupon to a list row. The row's icon and amount text depend on the coupon type (cash
 * or discount), and the row also shows the name, validity period and remaining count. The row's
 * share button opens a share sheet for that coupon.
 */
package me.priviza.youyouyun.module.coupon.onlinecoupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CouponModel;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 优惠券适配器
 *
 */

public class OnlineCouponAdapter extends CommonAdapter<CouponModel.ResultBean.CouponsBean> {


	@Override
	protected int getItemLayout() {
		return R.layout.item_coupon;
	}

	@Override
	protected void convert(BaseViewHolder holder, final CouponModel.ResultBean.CouponsBean item, int position) {
		ImageView       icon     = (ImageView) holder.getView(R.id.item_coupon_icon_iv);
		TextView  moneyTV  = (TextView) holder.getView(R.id.item_coupon_money_tv);
		TextView  typeTV   = (TextView) holder.getView(R.id.item_coupon_type_tv);
		// For type 0 this value is a cash amount. For other types it is divided by ten before
		// display.
		final double value    = item.getLimitValue();
		String moneyText;
		if (item.getType() == 0) {// 现金
			icon.setBackgroundResource(R.drawable.coupon_cash);
			// Whole amounts lose the trailing .0: 20.0 shows as 20, and 19.5 stays 19.5.
			moneyText = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
			moneyText = String.format(UIHelper.getString(R.string.format_price), moneyText);
			moneyTV.setText(moneyText);
			typeTV.setText(UIHelper.getString(R.string.coupon_cash));
		}else {
			icon.setBackgroundResource(R.drawable.coupon_discount);
			// Multiples of ten print as an integer (80 becomes 8). Other values print value/10 as
			// a double (85 becomes 8.5).
			moneyText = value % 10 == 0 ? String.valueOf((int)value / 10) : String.valueOf(value / 10d);
			moneyText = String.format(UIHelper.getString(R.string.format_discount), moneyText + "");
			moneyTV.setText(moneyText);
			typeTV.setText(UIHelper.getString(R.string.coupon_discount));
		}
		holder
		    .setText(R.id.item_coupon_des_tv,item.getName())
		    .setText(R.id.item_coupon_date_tv, format(item.getStartTime(),item.getEndTime()))
				.setText(R.id.item_coupon_amount_tv,"剩余：" + String.valueOf(item.getAmount() - item.getUseAmount()) + "张");
		// The listener captures the final item, so each row shares its own coupon. Because it is
		// replaced on every bind, a recycled row never shares a previous item.
		holder.getView(R.id.item_coupon_share_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCloudShareSelector(item);
			}
		});
	}


	private void showCloudShareSelector(CouponModel.ResultBean.CouponsBean item) {
		// Shares a web page whose URL is built from the coupon id, with the coupon name as the
		// title and the product image attached. The last two arguments are null.
		ShareUtil.Companion.getInstance().shareMain(mContext,ShareUtil.Companion.getTYPE_WEB(),item.getName(),"浙江云销优惠券", HtmlUrlUtils.getURL_SK_CouponDetail(item.getId()),item.getUseProductImage(),null,null);
	}


	/*
   * 设置优惠日期格式：起始时间 - 结束时间（秒级时间戳）
    */
	private String format(long st,long et) {
		// Times arrive in seconds and are multiplied as longs into milliseconds. The pattern uses
		// the device's default locale and time zone.
		SimpleDateFormat format1 = new SimpleDateFormat ("yyyy.MM.dd HH:mm");
		return UIHelper.getString(R.string.coupon_time) + format1.format(st * 1000) + " - " + format1.format(et*1000) ;
	}
}
