/*
 * Binds one ordered product to a list row: the picture, name, price, quantity, spec and, when
 * there is one, the shipping fee. Each field of the product model goes straight into a view of the
 * row layout, and some are blanked or hidden for empty or zero values.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 描述：订单详情商品列表适配器
 */
public class OrderDetailProductListAdapter extends CommonAdapter<OrderDetailModel.ResultBean.ProductsBean> {


    @Override
    protected void convert(BaseViewHolder holder, OrderDetailModel.ResultBean.ProductsBean productModel, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_order_detail_image_iv);
        // With no image path but a barcode, the row shows the bundled placeholder drawable. In
        // every other case, including both fields empty, the path is passed to ImageLoader.
        if (TextUtils.isEmpty(productModel.getImagePath()) &&
                !TextUtils.isEmpty(productModel.getBarCode())) {
            imageView.setImageResource(R.drawable.icon_good_phone);
        } else {
            ImageLoader.load(mContext, productModel.getImagePath(), imageView);
        }
        // A final price of exactly 0 shows an empty price rather than a formatted zero. An empty
        // SKU also leaves the spec text blank instead of filling the format string.
        holder.setText(R.id.item_order_detail_name_tv, productModel.getProductName())
                .setText(R.id.item_order_detail_price_tv, 0 == productModel.getFinalPrice() ? "" : UIHelper.getPrice(productModel.getFinalPrice()))
                .setText(R.id.item_order_detail_count_tv, productModel.getAmount() + "件")
                .setText(R.id.item_order_detail_spec_tv, TextUtils.isEmpty(productModel.getSku()) ? "" : String.format(UIHelper.getString(R.string.order_detail_sku), productModel.getSku()));

        TextView freightTextview = (TextView) holder.getView(R.id.item_order_detail_freight_tv);

        // A per-item fee of exactly 0.0 hides the whole freight row. Otherwise the shown fee is
        // the total for the line: a fee of 5.0 with an amount of 3 is formatted from 15.0.
        if (productModel.getShippingFee() == 0.0) {
            holder.getView(R.id.item_order_detail_freight_llt).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_order_detail_freight_llt).setVisibility(View.VISIBLE);
            freightTextview.setText(UIHelper.formatPrice(productModel.getShippingFee() * productModel.getAmount()));
        }


    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_orderdetail_product_list;
    }
}
