/*
 * Binds each product of the grid to a single text cell showing its name; click handling is
 * attached by the fragment.
 */
package me.priviza.youyouyun.module.huabei;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;

public class HuabeiProductAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_huabei_product;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel.ResultBeanX.ResultBean resultBean,
                           int position) {
        holder.setText(R.id.item_mall2_product_tv, resultBean.getName());
    }
}
