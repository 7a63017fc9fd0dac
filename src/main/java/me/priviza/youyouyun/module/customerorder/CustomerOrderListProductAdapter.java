/*
 * Binds one product of an order to a nested row. Each row shows a center-cropped image, the name,
 * the final price prefixed with the money string, the spec text, and a count such as x3 for an
 * amount of 3. Each order row of the order list adapter uses this adapter for its nested products.
 */
package me.priviza.youyouyun.module.customerorder;

import android.text.TextUtils;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerOrderModel;
import me.priviza.youyouyun.util.UIHelper;

public class CustomerOrderListProductAdapter extends CommonAdapter<CustomerOrderModel.ResultBean.ProductsBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_order_manage_product;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerOrderModel.ResultBean.ProductsBean item, int position) {
        holder.setCenterCropImage(R.id.item_order_manage_product_image_iv, item.getImagePath())
                .setText(R.id.item_order_manage_product_name_tv,item.getProductName())
                .setText(R.id.item_order_manage_product_price_tv,UIHelper.getString(R.string.money) + String.valueOf(item.getFinalPrice()))
                .setText(R.id.item_order_manage_product_spec_tv,getSku(item.getSku()))
                .setText(R.id.item_order_manage_product_count_tv,String.valueOf("x"+item.getAmount()));
    }

    /**
     * Returns a fixed fallback label when the sku is null, empty or "0"; otherwise it returns the
     * sku as given.
     */
    private String getSku(String sku) {
        if (TextUtils.isEmpty(sku) || sku.equals("") || sku.equals("0"))
            return "数量";
        else
            return sku;
    }
}
