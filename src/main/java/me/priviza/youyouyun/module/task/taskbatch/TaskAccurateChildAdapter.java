/*
 * Binds each task entry into an item_mission row and opens TaskDetailActivity with the entry's id
 * when the row is tapped.
 */
package me.priviza.youyouyun.module.task.taskbatch;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.module.task.taskdetail.TaskDetailActivity;
import me.priviza.youyouyun.util.UIHelper;

public class TaskAccurateChildAdapter extends CommonAdapter<TaskListModel.ResultBean> {

    @Override
    protected void convert(BaseViewHolder holder, final TaskListModel.ResultBean s, int position) {
        // An empty name falls back to the master name. The 1000L literal makes the product long,
        // so a createAt of 1500000000 is passed as 1500000000000 without int overflow.
        holder.setText(R.id.name, TextUtils.isEmpty(s.getName()) ? s.getMissionMasterName() : s.getName())
                .setText(R.id.date, UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", s.getCreateAt() * 1000L))
                .setText(R.id.catalog, s.getCatalogName())
                .setText(R.id.status, s.getStatusName());

        // The listener is reset on every bind because rows are recycled, so the captured s always
        // belongs to the row's current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailActivity.actionStart(mContext, s.getId());
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission;
    }
}
