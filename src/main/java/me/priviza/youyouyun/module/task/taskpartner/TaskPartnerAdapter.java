/*
 * Binds partners to rows that show a portrait and a name, with a select marker that allows only
 * one chosen row at a time.
 */
package me.priviza.youyouyun.module.task.taskpartner;

import android.view.View;
import android.widget.ImageView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskPartnerModel;

public class TaskPartnerAdapter extends CommonAdapter<TaskPartnerModel.ResultBean> {

    /**
     * -1 means no row is selected; the fragment checks for this value before distributing.
     */
    private int selectedIndex = -1;

    @Override
    protected int getItemLayout() {
        return R.layout.item_task_partner;
    }

    @Override
    protected void convert(final BaseViewHolder holder, TaskPartnerModel.ResultBean partnerBean, final int i) {
        holder.setImage(R.id.header, partnerBean.getPartnerPortrait())
                .setText(R.id.name, partnerBean.getPartnerName());
        ImageView select = holder.getView(R.id.select);

        select.setSelected(i == selectedIndex);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position rather than the bound index i, which
                // can be out of date once rows move.
                selectedIndex = holder.getAdapterPosition();
                // Redraws every row so the previously selected row clears its marker.
                notifyDataSetChanged();
            }
        });

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
