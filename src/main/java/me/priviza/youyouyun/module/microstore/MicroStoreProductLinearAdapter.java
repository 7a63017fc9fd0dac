/*
 * Binds one product result bean to a list row with its ad image, title, formatted price,
 * commission and pv count. The commission view is hidden on every bind, though its text is still
 * set.
 */
package me.priviza.youyouyun.module.microstore;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MicroStoreProductLinearAdapter extends MicroStoreProductAdapter {

    /**
     * Read once when the adapter is created from the stored "Commission_Status" value, with false
     * passed as the fallback.
     */
    private boolean isOpen = (boolean) SPUtils.get("Commission_Status", false);

    @Override
    protected void convert(BaseViewHolder holder, MicroStoreProductModel.ResultBean productInfo, int position) {
        holder.getView(R.id.item_mall_product_commission_tv).setVisibility(View.GONE);
        // Uses only the ad image; unlike the grid adapter, it does not try the product's own
        // images first.
        holder.setImage(R.id.item_mall_product_image_iv, productInfo.getAdImage())
                .setText(R.id.item_mall_product_title_tv, productInfo.getName()
                )
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money) + NumberUtils.formatW(productInfo.getFinalPrice()))
                .setText(R.id.item_mall_product_commission_tv, String.format(UIHelper.getString(R.string.home_product_commission), productInfo.getCommission()))
                .setText(R.id.item_mall_product_fav_tv, String.format(UIHelper.getString(R.string.mall_fav),productInfo.getPv()));

    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_linear_product;
    }
}
