/*
 * Binds category names into the drop-down popup grid, colouring the cell at the chosen index
 * yellow and every other cell black.
 */
package me.priviza.youyouyun.module.mall;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.util.UIHelper;

public class CategoryAdapter extends CommonAdapter<String> {

    /**
     * Index of the highlighted cell, 0 until setIndex is called; MallFragment sets it before
     * setData, so the first bind already uses it.
     */
    private int mIndex;

    @Override
    protected void convert(BaseViewHolder viewHolder, String entity, int position) {
        TextView textView = (TextView) viewHolder.getView(R.id.item_mall_category_detail_tv);

        if (position == mIndex) {
            textView.setTextColor(UIHelper.getColor(R.color.yyy_yellow));
        } else {
            textView.setTextColor(UIHelper.getColor(R.color.yyy_black));
        }

        textView.setText(entity);
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_category_detail;
    }
}
