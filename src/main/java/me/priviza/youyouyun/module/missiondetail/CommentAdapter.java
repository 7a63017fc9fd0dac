/*
 * Binds mission comments into rows showing the author's avatar, name, creation time (seconds
 * turned into milliseconds), content and a delete glyph. The glyph is active only on the current
 * user's own comments. Clicking it sends the row position to an OnDeleteListener, which the
 * hosting view registers and uses to look up and remove the comment.
 */
package me.priviza.youyouyun.module.missiondetail;

import android.view.View;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MissionDetailModel;
import me.priviza.youyouyun.util.DateUtils;
import me.priviza.youyouyun.util.UIHelper;

public class CommentAdapter extends CommonAdapter<MissionDetailModel.ResultBean.ScheduleDetailListBean> {

    private OnDeleteListener mOnDeleteListener;

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_detail_comment;
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionDetailModel.ResultBean.ScheduleDetailListBean item, int position) {
        holder.setCircleImage(R.id.item_mission_detail_comment_icon_iv, item.getUPortrait())
                .setText(R.id.item_mission_detail_comment_name_tv, item.getUName())
                .setText(R.id.item_mission_detail_comment_time_tv, DateUtils.formatDate(item.getCreateAt() * 1000L, "MM-dd HH:mm"))
                .setText(R.id.item_mission_detail_comment_content_tv, item.getContent());

        TextView delete = holder.getView(R.id.item_mission_detail_comment_delete_tv);
        // The delete control is a glyph drawn from the icon font, so this typeface must be applied
        // for it to render.
        UIHelper.setFontType(delete, "fonts/iconfonts.ttf");
        // Only the author of a comment can delete it. Other rows use INVISIBLE rather than GONE,
        // so the control keeps its space and the row layout stays aligned.
        if (SKApplication.getUserModel().getUser().getUserid().equals(item.getUserId())) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteListener != null) {
                        // This is the position captured at bind time, and the listener turns it
                        // back into a data item. Clicks before a listener is set are ignored.
                        mOnDeleteListener.deleteComment(v, position);
                    }
                }
            });
        } else {
            delete.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void deleteComment(View view, int position);
    }
}
