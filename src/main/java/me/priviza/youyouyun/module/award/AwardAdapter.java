/*
 * Binds each award to an item_award row: its ad image, name, final price, commission and pv count.
 */
package me.priviza.youyouyun.module.award;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.AwardModel;
import me.priviza.youyouyun.util.UIHelper;

public class AwardAdapter extends CommonAdapter<AwardModel.ResultBean.AwardsBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_award;
    }

    @Override
    protected void convert(BaseViewHolder holder, AwardModel.ResultBean.AwardsBean awardsBean, int position) {
        // Each holder setter returns the holder, which allows the chain. Both prices share the
        // format_price string resource while pv uses award_pv, so changing either resource changes
        // every row.
        holder.setImage(R.id.item_award_image, awardsBean.getAdImage())
                .setText(R.id.item_award_name, awardsBean.getName())
                .setText(R.id.item_award_final_price, String.format(UIHelper.getString(R.string.format_price), awardsBean.getFinalPrice()))
                .setText(R.id.item_award_commission, String.format(UIHelper.getString(R.string.format_price), awardsBean.getCommission()))
                .setText(R.id.item_award_pv, String.format(UIHelper.getString(R.string.award_pv), awardsBean.getPv()));
    }
}
