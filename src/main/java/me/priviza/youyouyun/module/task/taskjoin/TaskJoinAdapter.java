/*
 * Binds one joined-mission row, showing its name, creation time, catalog, salesperson and status.
 */
package me.priviza.youyouyun.module.task.taskjoin;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.util.UIHelper;

public class TaskJoinAdapter extends CommonAdapter<TaskListModel.ResultBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskListModel.ResultBean item, int position) {
        holder.getView(R.id.salesName).setVisibility(View.VISIBLE);
        // The title falls back to the mission master name when the name is empty. createAt is in
        // seconds; for example, 1500000000 times 1000L gives 1500000000000 ms, computed as a long
        // so it cannot overflow int.
        holder.setText(R.id.name, TextUtils.isEmpty(item.getName()) ? item.getMissionMasterName() : item.getName())
                .setText(R.id.date, UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", item.getCreateAt() * 1000L))
                .setText(R.id.catalog, item.getCatalogName())
                .setText(R.id.salesName, String.format("兼职销售员：%1$s", item.getUserName()))
                .setText(R.id.status, item.getStatusName());
    }
}
