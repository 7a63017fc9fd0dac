/*
 * Binds each cart item to an order product row: image, name, final price, quantity, SKU text and
 * shipping fee. The team flag only changes the price label.
 */
package me.priviza.youyouyun.module.confirmpayment;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CartListModel;
import me.priviza.youyouyun.util.UIHelper;

public class ConfirmPaymentProductAdapter extends CommonAdapter<CartListModel> {
	/**
	 * Set once at construction. When true, every price gets the "团长价：" prefix.
	 */
	private final boolean isTeam;

	public ConfirmPaymentProductAdapter(boolean isTeam) {
		this.isTeam = isTeam;
	}

	@Override
	protected void convert(BaseViewHolder holder, CartListModel calculateModel, int position) {
		// The price is formatted with getPrice and the freight with formatPrice. The SKU fills the
		// order_detail_sku format string, and the count gets a "件" suffix.
		holder.setImage(R.id.item_order_detail_image_iv, calculateModel.getImagePath())
				.setText(R.id.item_order_detail_name_tv, calculateModel.getProductName())
				.setText(R.id.item_order_detail_price_tv, (isTeam ? "团长价：" : "") + UIHelper.getPrice(calculateModel
						.getProductFinalPrice()))
				.setText(R.id.item_order_detail_count_tv, calculateModel.getAmount() + "件")
				.setText(R.id.item_order_detail_spec_tv, String.format(UIHelper.getString(R.string.order_detail_sku),
						calculateModel.getSku()))
				.setText(R.id.item_order_detail_freight_tv, UIHelper.formatPrice(calculateModel.getShippingFee()));
	}

	@Override
	protected int getItemLayout() {
		return R.layout.item_orderdetail_product_list;
	}
}
