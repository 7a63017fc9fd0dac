/*
 * Lists status names as plain strings and highlights at most one row, tracked by its index; -1
 * means no row is highlighted.
 */
package me.priviza.youyouyun.module.task.taskmine;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

public class TaskStatusAdapter extends CommonAdapter<String> {

    private int selectIndex = -1;

    @Override
    protected void convert(BaseViewHolder holder, String s, int position) {
        TextView view = holder.getView(R.id.status);
        // Every bind resets the selected flag, so recycled rows never keep an old highlight.
        view.setSelected(position == selectIndex);
        view.setText(s);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // All rows are redrawn, so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_status;
    }

}
