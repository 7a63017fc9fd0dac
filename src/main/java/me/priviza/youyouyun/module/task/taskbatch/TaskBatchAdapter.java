/*
 * Binds each batch entry into an item_mission_batch row showing its batch name, catalog name and
 * end time.
 */
package me.priviza.youyouyun.module.task.taskbatch;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.util.UIHelper;

public class TaskBatchAdapter extends CommonAdapter<TaskBatchModel.ResultBean> {
    @Override
    protected void convert(BaseViewHolder holder, TaskBatchModel.ResultBean s, int position) {
        // endTime is multiplied by the long 1000L, so 1600000000 is passed to formatDate as
        // 1600000000000 with no int overflow.
        holder.setText(R.id.name, s.getBatchName())
                .setText(R.id.des, s.getCatalogName())
                .setText(R.id.deadline, UIHelper.formatDate("结束时间：yyyy-MM-dd HH:mm:ss", s.getEndTime() * 1000L));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_batch;
    }
}
