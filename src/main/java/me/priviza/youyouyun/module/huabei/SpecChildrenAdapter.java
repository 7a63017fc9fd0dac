/*
 * Renders the values of one SKU attribute as text cells, with a single cell selected by position.
 */
package me.priviza.youyouyun.module.huabei;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

public class SpecChildrenAdapter extends CommonAdapter<String> {

    /**
     * Defaults to the first cell until select is called.
     */
    private int selected = 0;

    @Override
    protected int getItemLayout() {
        return R.layout.item_spec_children;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s, int position) {
        TextView nameTv = holder.getView(R.id.item_spec_children_name_tv);
        nameTv.setText(s);
        nameTv.setSelected(position == selected);
    }

    /**
     * Marks the cell, redraws all cells, and returns that cell's text so the caller can record it.
     * For example, with ["S","M","L"], select(2) highlights the third cell and returns "L".
     */
    public String select(int adapterPosition) {
        selected = adapterPosition;
        notifyDataSetChanged();
        return mData.get(adapterPosition);
    }
}
