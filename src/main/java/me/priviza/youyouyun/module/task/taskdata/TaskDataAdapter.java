/*
 * Binds each batch summary row: the batch name, the completion rate with a percent sign, and the
 * finished, unfinished, accepted and unaccepted counts, each written into its label.
 */
package me.priviza.youyouyun.module.task.taskdata;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskDataListModel;

/**
 * 任务数据
 */
public class TaskDataAdapter extends CommonAdapter<TaskDataListModel.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_task_data;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskDataListModel.ResultBean resultBean, int position) {
        // The %1$s pattern prints each count with its string form; for example, a finish count of
        // 12 shows as "已完成数：12", and a null count prints "null".
        holder.setText(R.id.name, resultBean.getBatchName())
                .setText(R.id.completion_rate, resultBean.getTar() + "%")
                .setText(R.id.completion, String.format("已完成数：%1$s", resultBean.getFinishNum()))
                .setText(R.id.no_completion, String.format("未完成数：%1$s", resultBean.getUnfinishNum()))
                .setText(R.id.receipt, String.format("已接单数：%1$s", resultBean.getAcceptedNum()))
                .setText(R.id.no_receipt, String.format("未接单数：%1$s", resultBean.getUnacceptNum()));
    }
}
