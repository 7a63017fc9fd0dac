/*
 * Binds each PhoneModel row of the order's number list. The first row is labelled as the main card
 * and later rows as secondary cards numbered by position, each next to its phone number.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.PhoneModel;

/**
 * 确认订单号码Adapter
 */
public class ConfirmPaymentNumberAdapter extends CommonAdapter<PhoneModel> {

    @Override
    protected void convert(BaseViewHolder holder, PhoneModel item, int position) {
        TextView title = (TextView) holder.getView(R.id.item_confirm_payment_number_title_tv);
        TextView phone = (TextView) holder.getView(R.id.item_confirm_payment_number_phone_tv);
        if (position == 0) {
            title.setText("主卡：");
        } else {
            // Numbering uses the raw position, so position 1 shows "副卡1：" and position 2 shows
            // "副卡2：".
            title.setText("副卡" + position + "：");
        }
        phone.setText(item.getPhone());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_confirm_payment_number;
    }
}
