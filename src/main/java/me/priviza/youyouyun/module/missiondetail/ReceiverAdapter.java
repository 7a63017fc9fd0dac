/*
 * Binds each receiver to the same item layout and image view id that ParticipantAdapter uses,
 * loading the receiver's portrait as a circular image, so receivers and participants look
 * identical.
 */
package me.priviza.youyouyun.module.missiondetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.MissionDetailModel;

public class ReceiverAdapter extends CommonAdapter<MissionDetailModel.ResultBean.ReceiveUserListBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_mission_detail_participant;
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionDetailModel.ResultBean.ReceiveUserListBean item, int position) {
        holder.setCircleImage(R.id.item_mission_detail_participant_iv, item.getPortrait());
    }
}
