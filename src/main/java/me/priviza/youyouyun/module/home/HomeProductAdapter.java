/*
 * Binds each product result item to one row of the home product list, filling the image, name,
 * price and commission views from the item.
 */
package me.priviza.youyouyun.module.home;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.UIHelper;

public class HomeProductAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {
    @Override
    protected void convert(BaseViewHolder holder, ProductModel.ResultBeanX.ResultBean item, int position) {
        holder.setImage(R.id.item_home_product_pic_iv, item.getAdImage())
                .setText(R.id.item_home_product_name_tv, item.getName())
                .setText(R.id.item_home_product_price_tv, String.format(UIHelper.getString(R.string.format_price), item.getFinalPrice()))
                .setText(R.id.item_home_product_commission_tv, String.format(UIHelper.getString(R.string.home_product_commission), item.getCommission()));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_home_product;
    }
}
