/*
 * Shows the summary figures at the top of the statistics screen as label and value cells, pairing
 * each value with the label at the same index in a string array resource.
 */
package me.priviza.youyouyun.module.statistics;

import android.support.annotation.ArrayRes;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * @描述 统计界面的上方预览界面的recyclerView的适配器
 */

public class PreviewAdapter extends CommonAdapter<String> {

    /**
     * Labels are read once at construction; index i labels the i-th value, so the data list must
     * not be longer than this array.
     */
    private final String[] mStringArray;

    public PreviewAdapter() {
        mStringArray = UIHelper.getStringArray(R.array.statistics_preview);
    }

    public PreviewAdapter(@ArrayRes int arrayRes) {
        mStringArray = UIHelper.getStringArray(arrayRes);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_statistics_preview;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        String s = mStringArray[position];
        // Only the turnover and commission-income cells go through NumberUtils.formatBigNumber;
        // other values are shown as the raw string.
        holder.setText(R.id.item_statistics_type, s)
                .setText(R.id.item_statistics_value, "成交额".equals(s) || "佣金收入".equals(s) ? NumberUtils.formatBigNumber(item) : item);
    }
}
