/*
 * Lists strings and marks at most one row, the one at selectIndex, with a visible check image.
 */
package me.priviza.youyouyun.module.task.taskbatch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

public class TaskTypeAdapter extends CommonAdapter<String> {
    /**
     * -1 marks no row, since no position equals it.
     */
    private int selectIndex = -1;

    @Override
    protected void convert(BaseViewHolder holder, String s, int position) {
        ImageView select = holder.getView(R.id.type_select);
        select.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        TextView name = holder.getView(R.id.type_name);
        name.setText(s);
    }

    /**
     * Redraws every row so the old row loses its mark and the new one gains it.
     */
    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_type;
    }
}
