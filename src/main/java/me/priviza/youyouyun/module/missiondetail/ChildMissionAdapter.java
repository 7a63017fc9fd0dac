/*
 * Binds each child schedule of a mission into a list row showing a title numbered from 1, the
 * remark, a deadline and a status button for the current user. Each row also holds a nested grid
 * of that child's participants, seven to a row. The grid is built by matching the child's JSON
 * array of user ids against the mission's user list, which arrives through setUser. So setUser
 * must run before any row is bound, because getUser iterates that list.
 */
package me.priviza.youyouyun.module.missiondetail;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MissionDetailModel;
import me.priviza.youyouyun.util.DateUtils;
import me.priviza.youyouyun.util.UIHelper;

public class ChildMissionAdapter extends CommonAdapter<MissionDetailModel.ResultBean.ChildScheduleListBean> {

    /**
     * The parent mission's full user list, used as the lookup table for each child's participants;
     * it stays null until setUser is called.
     */
    private List<MissionDetailModel.ResultBean.UsersListBean> mUsersListBeen;

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_detail_child;
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionDetailModel.ResultBean.ChildScheduleListBean item, int position) {
        MissionDetailModel.ResultBean.ChildScheduleListBean.ChildScheduleBean schedule = item.getChildSchedule();
        // The row number is position + 1, so the first child reads as child 1.
        holder.setText(R.id.item_mission_detail_child_title_tv, String.format(UIHelper.getString(R.string.mission_detail_child), position + 1))
                .setText(R.id.item_mission_detail_child_content_tv, String.format(UIHelper.getString(R.string.mission_content), schedule.getRemark()))
                .setText(R.id.item_mission_detail_child_time_tv, String.format(UIHelper.getString(R.string.mission_detail_deadline),
                        DateUtils.formatDate(schedule.getSchTime() * 1000L, "yyyy-MM-dd HH:mm")));

        Button status = holder.getView(R.id.item_mission_detail_child_status_btn);
        // Both fields are JSON arrays of user-id strings, and the current user's membership in
        // them picks one of the three button states below.
        List<String> complate = JSON.parseArray(schedule.getComplateStatus(), String.class);
        List<String> users = JSON.parseArray(schedule.getUsers(), String.class);
        String userId = SKApplication.getUserModel().getUser().getUserid();

        // Only participants see the button: actionable until they have completed it
        if (users.contains(userId) && !complate.contains(userId)) {
            status.setVisibility(View.VISIBLE);
            status.setText("完成任务");
            status.setTextColor(UIHelper.getColor(R.color.abs_white));
            status.setBackgroundResource(R.drawable.background_5_radius_unizone_black);
        } else if (users.contains(userId) && complate.contains(userId)) {
            status.setVisibility(View.VISIBLE);
            status.setBackgroundColor(UIHelper.getColor(android.R.color.transparent));
            status.setText("已完成");
            status.setTextColor(UIHelper.getColor(R.color.hint));
        } else {
            status.setVisibility(View.GONE);
        }

        // A new participant adapter is created on every bind, so a recycled row never keeps the
        // previous child's grid.
        ParticipantAdapter participantAdapter = new ParticipantAdapter();
        List<MissionDetailModel.ResultBean.UsersListBean> usersListBeen = getUser(schedule.getUsers());
        holder.setAdapter(R.id.item_mission_detail_child_participant_rv, participantAdapter, usersListBeen, new GridLayoutManager(mContext, 7));
    }

    public void setUser(List<MissionDetailModel.ResultBean.UsersListBean> usersListBeen) {
        mUsersListBeen = usersListBeen;
    }

    /**
     * The result follows the order of mUsersListBeen, not of the JSON. Ids with no matching user
     * are dropped, and duplicate ids add nothing: ["c","a"] against users a, b, c yields [a, c].
     */
    private List<MissionDetailModel.ResultBean.UsersListBean> getUser(String userJson) {
        List<String> users = JSON.parseArray(userJson, String.class);
        List<MissionDetailModel.ResultBean.UsersListBean> temp = new ArrayList<>();
        for (MissionDetailModel.ResultBean.UsersListBean users1 : mUsersListBeen) {
            if (users.contains(users1.getUserid())) {
                temp.add(users1);
            }
        }
        return temp;
    }
}
