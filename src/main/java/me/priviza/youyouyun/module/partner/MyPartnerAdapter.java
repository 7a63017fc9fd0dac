/*
 * Binds one partner row with avatar, name and this month's sales total.
 */
package me.priviza.youyouyun.module.partner;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.util.TextUtils;

public class MyPartnerAdapter extends CommonAdapter<PartnerModel.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_mypartner_menber;
    }

    @Override
    protected void convert(BaseViewHolder holder, PartnerModel.ResultBean item, int position) {
        // The name goes through phoneToText before display, and the sales figure is shown exactly
        // as the model formats it.
        holder.setImage(R.id.mypartner_menber_iv, item.getPortrait())
                .setText(R.id.mypartner_menber_name_tv, TextUtils.phoneToText(item.getName()))
                .setText(R.id.mypartner_menber_sum_tv, "本月成交额：" + item.getSumMoney());
    }
}
