/*
 * Binds each product of the sortable list to item_micro_store_drag, showing its first image, name,
 * one-based rank and price.
 */
package me.priviza.youyouyun.module.microstore.microstoredrag;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 微柜商品列表拖拽排序适配器
 */

public class MicroStoreDragAdapter extends CommonAdapter<MicroStoreProductModel.ResultBean> {

    @Override
    protected void convert(BaseViewHolder holder, MicroStoreProductModel.ResultBean data, int
            position) {
        // The rank is position plus one, so the top row shows 1; the price is the money string
        // resource followed by getFinalPrice.
        holder.setImage(R.id.imageView, data.getImagePaths().get(0))
                .setText(R.id.name, data.getName())
                .setText(R.id.number, String.valueOf(position + 1))
                .setText(R.id.price, UIHelper.getString(R.string.money) + data.getFinalPrice());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_micro_store_drag;
    }
}
