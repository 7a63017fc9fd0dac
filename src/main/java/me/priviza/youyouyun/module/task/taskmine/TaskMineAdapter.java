/*
 * Renders each task bean of a plain list into the item_mission row layout, filling in the name,
 * creation time, catalog and status text; it keeps no click or selection state of its own.
 */
package me.priviza.youyouyun.module.task.taskmine;

import android.text.TextUtils;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.util.UIHelper;

public class TaskMineAdapter extends CommonAdapter<TaskListModel.ResultBean> {

    @Override
    protected void convert(BaseViewHolder holder, TaskListModel.ResultBean bean, int position) {
        // An empty name falls back to the mission master name, and createAt is multiplied by
        // 1000L, in long arithmetic, before it is formatted.
        holder.setText(R.id.name, (TextUtils.isEmpty(bean.getName()) ? bean.getMissionMasterName() : bean.getName()))
                .setText(R.id.date, UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", bean.getCreateAt() * 1000L))
                .setText(R.id.catalog, bean.getCatalogName())
                .setText(R.id.status, bean.getStatusName());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission;
    }

}
