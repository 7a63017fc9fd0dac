/*
 * Binds one row of the admin task list: each TaskListModel.ResultBean fills item_task_data_detail
 * with its master name, company, salesperson and status name, the middle two behind fixed text
 * prefixes.
 */
package me.priviza.youyouyun.module.task.taskdatadetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;

public class TaskDataDetailAdapter extends CommonAdapter<TaskListModel.ResultBean> {

    @Override
    protected void convert(BaseViewHolder holder, TaskListModel.ResultBean data, int position) {
        // Each %1$s is replaced by the getter's value after the prefix; a null value is printed as
        // the text "null" by String.format.
        holder.setText(R.id.name, data.getMissionMasterName())
                .setText(R.id.company, String.format("所属企业：%1$s", data.getCompanyName()))
                .setText(R.id.salesName, String.format("销售员：%1$s", data.getUserName()))
                .setText(R.id.status,data.getStatusName());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_task_data_detail;
    }

}
