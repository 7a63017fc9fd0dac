/*
 * Binds each bound bank card to a list row. Each row shows the server's bank name, a card type and
 * a grouped, masked number taken from the account, and a background tint chosen by bank. Taps on
 * the row's unbind button go to the item click listener with that row's position.
 */
package me.priviza.youyouyun.module.bankcard;

import android.support.v7.widget.CardView;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.util.BankCardUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * <p>
 * 银行卡列表数据适配器
 * </p>
 */
public class BindBankcardAdapter extends CommonAdapter<BankcardModel.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_bankcard_list;
    }

    /**
     * 银行卡列表 RecyclerView 数据绑定
     */
    @Override
    protected void convert(BaseViewHolder holder, BankcardModel.ResultBean item, final int location) {
        holder.setText(R.id.bankcard_item_bankname, item.getBankName());
        String bankcardNo = item.getAccount();
        String bankcardType = BankCardUtils.getBankcardType(bankcardNo);
        String bankName = BankCardUtils.getBankName(bankcardNo);
        if (bankcardType != null) {
            try {
                // Keeps the part after the middle dot. If the type has no dot, index 1 throws and
                // the savings-card label is used instead.
                bankcardType = bankcardType.split("·")[1];
            } catch (Exception e) {
                e.printStackTrace();
                bankcardType = "储蓄卡";
            }
        }
        holder.setText(R.id.bankcard_item_bankcard_type, bankcardType);
        String bankcardNoMask = BankCardUtils.formatBankCard(BankCardUtils.maskBankCard(bankcardNo));
        // idx is the first asterisk and idx2 is one past the last. For 1234****5678, idx is 4 and
        // idx2 is 8, which gives 1234 **** 5678. The masked string must contain at least one
        // asterisk.
        int idx = bankcardNoMask.indexOf("*");
        int idx2 = bankcardNoMask.lastIndexOf("*") + 1;
        bankcardNoMask = bankcardNoMask.substring(0, idx) + " " + bankcardNoMask.substring(idx, idx2) + " " + bankcardNoMask.substring(idx2, bankcardNoMask.length());
        holder.setText(R.id.bankcard_item_bankcard_id, bankcardNoMask);
        ((CardView) holder.itemView).setCardBackgroundColor(UIHelper.getColor(BankCardUtils.BankName.parse(bankName).getColor()));
        holder.setOnClickListener(R.id.bankcard_item_unbind_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location is fixed when the row is bound, and the listener may not have been set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, location);
                }
            }
        });
    }
}
