/*
 * Binds each participant in a mission-detail list to the participant item layout by loading its
 * portrait into the row's image view as a circular image. Null items are skipped, and the position
 * argument is not used.
 */
package me.priviza.youyouyun.module.missiondetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MissionDetailModel;

public class ParticipantAdapter extends CommonAdapter<MissionDetailModel.ResultBean.UsersListBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_detail_participant;
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionDetailModel.ResultBean.UsersListBean item, int position) {
        if (item != null) {
            holder.setCircleImage(R.id.item_mission_detail_participant_iv, item.getPortrait());
        }
    }
}
