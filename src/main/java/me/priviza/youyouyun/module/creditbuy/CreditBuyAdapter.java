/*
 * Binds each product result to a credit-buy list row with its image, name, discounted price,
 * commission, interest count, and struck-through original price.
 */
package me.priviza.youyouyun.module.creditbuy;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Function: 信用购adapter
 */
public class CreditBuyAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_credit_buy;
    }

    @Override
    protected void convert(BaseViewHolder pHolder, ProductModel.ResultBeanX.ResultBean pResultBean, int pPosition) {
        // The prices are appended to "" so format_price always receives a string argument, while
        // the commission goes in exactly as getCommission returns it.
        pHolder.setImage(R.id.item_credit_buy_image_iv, pResultBean.getAdImage()) //产品图片
                .setText(R.id.item_credit_buy_title_tv, pResultBean.getName()) //产品名称
                .setText(R.id.item_credit_buy_price_tv, String.format(UIHelper.getString(R.string.format_price), pResultBean.getFinalPrice() + "")) //产品优惠价
                .setText(R.id.item_credit_buy_commission_tv, String.format(UIHelper.getString(R.string.orderManage_commission), pResultBean.getCommission())) //产品佣金
                .setText(R.id.item_credit_buy_peoples_tv, pResultBean.getPv() + "人感兴趣"); //感兴趣人数
        // The original price is fetched as a TextView so its paint can get the strike-through
        // flag, which sets it apart from the final price shown above it.
        TextView oPriceTv = pHolder.getView(R.id.item_credit_buy_o_price_tv);
        oPriceTv.setText(String.format(UIHelper.getString(R.string.format_price), pResultBean.getPrice() + "")); //产品原价
        oPriceTv.getPaint().setStrikeThruText(true);

    }
}
