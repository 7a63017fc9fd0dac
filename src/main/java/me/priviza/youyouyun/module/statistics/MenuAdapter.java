/*
 * Binds each period label of the statistics drop-down into one row of the menu item layout; the
 * activity acts on the row's position, not its text.
 */
package me.priviza.youyouyun.module.statistics;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

/**
 * @描述 统计时间的菜单列表
 */

public class MenuAdapter extends CommonAdapter<String> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_statistics_menu;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.a, item);
    }
}
