/*
 * Binds each progress entry to a row. The row shows the entry's creation time, a remove button
 * that reports the entry's position and id to a listener, and a nested list of the entry's field
 * values drawn by TaskProgressChildAdapter.
 */
package me.priviza.youyouyun.module.task.taskprogress;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskProgressModel;
import me.priviza.youyouyun.util.UIHelper;

public class TaskProgressAdapter extends CommonAdapter<TaskProgressModel.ResultBean> {

    private boolean isShowRemove = true;
    private OnRemoveListener mListener;

    @Override
    protected int getItemLayout() {
        return R.layout.item_task_progress;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TaskProgressModel.ResultBean model, int position) {
        // createAt is in seconds, and the long literal makes the product a long millisecond value;
        // for example, 1500000000 becomes 1500000000000.
        holder.setText(R.id.date, UIHelper.formatDate(
                "yyyy-MM-dd HH:mm:ss", model.getCreateAt() * 1000L));

        View removeTv = holder.getView(R.id.remove);
        removeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The position is read at click time, so it reflects any moves since the row
                    // was bound. Clicks do nothing until a listener is set.
                    mListener.remove(holder.getAdapterPosition(), model.getId());
                }
            }
        });
        removeTv.setVisibility(isShowRemove ? View.VISIBLE : View.GONE);

        holder.setAdapter(R.id.params_rv, new TaskProgressChildAdapter(),
                model.getFieldinfos(), new LinearLayoutManager(mContext));
    }

    /**
     * Once this is called, remove buttons stay hidden for every row, because nothing in this class
     * sets the flag back to true.
     */
    public void hideRemove() {
        isShowRemove = false;
        notifyDataSetChanged();
    }

    public interface OnRemoveListener {
        void remove(int position, int id);
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        mListener = listener;
    }
}
