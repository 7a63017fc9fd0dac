/*
 * Binds one group-buy product row with its image, name, group size, price and commission. It sets
 * a status label for two status codes and opens the product's detail web page on tap.
 */
package me.priviza.youyouyun.module.groupbuy;

import android.view.View;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.GroupbuyModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

public class GroupBuyProductAdapter extends CommonAdapter<GroupbuyModel.ResultBean.GroupbuyDetailListBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_groupbuy_product;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupbuyModel.ResultBean.GroupbuyDetailListBean result, int position) {
        holder.setImage(R.id.item_groupbuy_product_pic_iv, result.getAdImage())
                .setText(R.id.item_groupbuy_product_name_tv, result.getProductName())
                .setText(R.id.item_groupbuy_product_favorite_tv, result.getMinLimitNum() + "人团")
                .setText(R.id.item_groupbuy_product_price_tv, String.format(UIHelper.getString(R.string.format_price), result.getFinalPrice() + " "))
                .setText(R.id.item_groupbuy_product_commission_tv, String.format(UIHelper.getString(R.string.home_product_commission), result.getCommission()));
        // The flag passed to rvGone is true only for status 1 or 2, which are also the only codes
        // that get a label below.
        UIHelper.rvGone(holder.itemView, result.getGroupbuyStatus() == 1 || result.getGroupbuyStatus() == 2);
        TextView status = (TextView) holder.getView(R.id.item_groupbuy_product_status_tv);
        switch (result.getGroupbuyStatus()) {
            case 1:
                status.setText("去参团");
                break;
            case 2:
                status.setText("已售罄");
                break;
            // Other codes leave the label untouched, so a recycled view keeps whatever text it
            // had.
            default:
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is built from the id, company id and class model, then
                // "&mobile=1" is appended, which relies on the built URL already having a query
                // string.
                CommonsUtils.toWeb(mContext, HtmlUrlUtils.getURL_Promotion_GroupBuying_Detail_For_ClassMode(result.getId(), result.getCompanyId(),result.getClassModel())+"&mobile=1");
            }
        });
    }
}
