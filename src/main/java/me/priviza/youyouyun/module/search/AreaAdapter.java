/*
 * Binds search-result products into grid cells: it picks an image, builds the price and commission
 * text, and shows or hides a cloud label.
 */
package me.priviza.youyouyun.module.search;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.UIHelper;

public class AreaAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {
    @Override
    protected void convert(BaseViewHolder holder, ProductModel.ResultBeanX.ResultBean bean, int position) {
        String url = "";
        // A null or empty image list makes get(0) throw; the exception is caught and url stays
        // empty, so the ad image is used instead. Example: imagePath [] leaves url as "" and the
        // cell shows getAdImage().
        try {
            url = bean.getImagePath().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.
                setImage(
                        R.id.item_mall_product_image_iv,
                        TextUtils.isEmpty(url) ? bean.getAdImage() : url
                )
                .setText(R.id.item_mall_product_title_tv, bean.getName())
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money) + NumberUtils.formatW(bean.getFinalPrice()))
                .setText(R.id.item_mall_product_commission_tv, UIHelper.getString(R.string.mall_commission_money) + bean.getCommission());

        // Both branches set visibility because holders are reused for other rows; only the value 1
        // shows the label, and any other value hides it.
        if (1 == bean.getIsTransboundary()) {
            holder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_grid_product;
    }
}
