/*
 * Binds one product result bean to a grid item: it picks the first product image, falling back to
 * the ad image, and fills in the title, the formatted price and the commission text. It hides the
 * commission and cloud views on every bind.
 */
package me.priviza.youyouyun.module.microstore;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MicroStoreProductGridAdapter extends MicroStoreProductAdapter {

    /**
     * Read once when the adapter is created from the stored "Commission_Status" value, with false
     * passed as the fallback.
     */
    private boolean isOpen = (boolean) SPUtils.get("Commission_Status", false);

    @Override
    protected void convert(BaseViewHolder holder, MicroStoreProductModel.ResultBean productInfo, int position) {
        String image = "";
        // A null or empty image list throws here; the catch leaves image as the empty string, so
        // the fallback below takes over.
        try {
            image = productInfo.getImagePaths().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // fall back to the ad image when the product has no picture
        String img = TextUtils.isEmpty(image) ? productInfo.getAdImage() : image;
        // Hidden before the text is set, so the commission text below is filled in but not shown.
        holder.getView(R.id.item_mall_product_commission_tv).setVisibility(View.GONE);
        holder.setImage(R.id.item_mall_product_image_iv, img)
                .setText(R.id.item_mall_product_title_tv, productInfo.getName())
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money)+ NumberUtils.formatW(productInfo.getFinalPrice()))
                .setText(R.id.item_mall_product_commission_tv, UIHelper.getString(R.string.mall_commission_money) + productInfo.getCommission());
        // Hidden on every bind, so a recycled item never shows this view.
        holder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.GONE);

    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_grid_product;
    }
}
