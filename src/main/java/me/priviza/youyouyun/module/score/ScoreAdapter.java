/*
 * Binds each integral log entry to an item_score row, showing its reason as the title, its
 * creation date and its amount with a leading plus sign.
 */
package me.priviza.youyouyun.module.score;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.IntegralRecordModel;
import me.priviza.youyouyun.util.UIHelper;

public class ScoreAdapter extends CommonAdapter<IntegralRecordModel.ResultBean.LogsBean> {
    @Override
    protected void convert(BaseViewHolder holder, IntegralRecordModel.ResultBean.LogsBean item, int pos) {
        // createAt is in seconds. Widening it to long before multiplying by 1000 gives
        // milliseconds without int overflow, so 1500000000 becomes 1500000000000.
        holder.setText(R.id.item_score_title, item.getReason())
                .setText(R.id.item_score_date, UIHelper.formatDate("yyyy-MM-dd", (long) item.getCreateAt() * 1000))
                .setText(R.id.item_score_add, String.format("+%1$s", item.getIntegral()));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_score;
    }
}
