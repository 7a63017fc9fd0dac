/*
 * Fills one row of the shared-products list at the bottom of the statistics screen from a
 * DatasBean. Each row shows the product image and name plus four counters (visitors, orders, page
 * views and shares), each after its Chinese caption.
 */
package me.priviza.youyouyun.module.statistics;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ShareProductModel;

/**
 * @描述 统计界面的底部分享商品的adapter
 */

public class ShareProductAdapter extends CommonAdapter<ShareProductModel.ResultBean.DatasBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_statistics_share_product;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareProductModel.ResultBean.DatasBean item, int position) {
        // Each setter returns the holder, so the calls chain; the image is set from the path
        // string the bean carries.
        holder.setImage(R.id.item_statistics_share_product_icon_iv, item.getImagePath())
                .setText(R.id.item_statistics_share_product_title_tv, item.getProductName())
                .setText(R.id.item_statistics_share_product_UV_tv, "访客量(UV):" + item.getUvs())
                .setText(R.id.item_statistics_share_product_orders_tv, "成交订单数:" + item.getOrders())
                .setText(R.id.item_statistics_share_product_PV_tv, "浏览量(PV):" + item.getPvs())
                .setText(R.id.item_statistics_share_product_share_tv, "分享次数:" + item.getShares());

    }
}
