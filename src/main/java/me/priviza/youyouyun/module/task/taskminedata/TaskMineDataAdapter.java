/*
 * Binds task beans into item_mission2 rows and lets the user pick tasks for dispatch, keeping the
 * picked ids in missionIds across rebinds.
 */
package me.priviza.youyouyun.module.task.taskminedata;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.util.UIHelper;

public class TaskMineDataAdapter extends CommonAdapter<TaskListModel.ResultBean> {

    /**
     * Ids of the checked tasks, with no duplicates. getMissionIds hands out this same list, so
     * clearing it there also clears the selection here.
     */
    private ArrayList<String> missionIds = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, TaskListModel.ResultBean bean, int position) {
        holder.setText(R.id.name, (TextUtils.isEmpty(bean.getName()) ? bean.getMissionMasterName() : bean.getName()))
                .setText(R.id.date, UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", bean.getCreateAt() * 1000L))
                .setText(R.id.catalog, bean.getCatalogName())
                .setText(R.id.status, bean.getStatusName());
        final ImageView iv = holder.getView(R.id.select);
        //状态为0且不是二级用户时显示选择按钮
        boolean isSelect = bean.getStatus() == 0 && !SKApplication.getUserModel().getUser().isLevelSecond();
        iv.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        final String id = bean.getId();
        // The selection is restored from missionIds on every bind, because row views are reused
        // for other beans.
        iv.setSelected(missionIds.contains(id));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击改变选择状态
                iv.setSelected(!iv.isSelected());
                if (iv.isSelected()) {
                    if (!missionIds.contains(id)) {
                        missionIds.add(id);
                    }
                } else {
                    if (missionIds.contains(id)) {
                        missionIds.remove(id);
                    }
                }
                // Redraws all rows so that every visible checkbox matches missionIds.
                notifyDataSetChanged();
            }
        });

    }

    public ArrayList<String> getMissionIds() {
        return missionIds;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission2;
    }

}
