/*
 * Binds each target to a row that shows its name and a delete glyph rendered in the icon font.
 */
package me.priviza.youyouyun.module.customertarget;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.util.UIHelper;

public class CustomerTargetAdapter extends CommonAdapter<TargetModel.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_customer_target;
    }

    @Override
    protected void convert(BaseViewHolder holder, TargetModel.ResultBean item, final int position) {
        UIHelper.setFontType(holder.itemView, R.id.customertarget_list_delete_tv, "fonts/iconfonts.ttf");
        holder.setText(R.id.customertarget_list_name_tv, item.getName());
        // Only the delete glyph is clickable, not the whole row. It reports the bind-time position
        // to the adapter's item listener, which the fragment treats as a delete request.
        holder.setOnClickListener(R.id.customertarget_list_delete_tv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }
}
