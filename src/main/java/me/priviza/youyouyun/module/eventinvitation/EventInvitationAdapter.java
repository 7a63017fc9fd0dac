/*
 * Fills one event row from an EventModel result: poster image, name, date range, price and the
 * address with a label prefix. CommonAdapter calls convert for each position and uses
 * getItemLayout for the row layout.
 */
package me.priviza.youyouyun.module.eventinvitation;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.EventModel;
import me.priviza.youyouyun.util.UIHelper;

public class EventInvitationAdapter extends CommonAdapter<EventModel.ResultBean> {
    @Override
    protected void convert(BaseViewHolder holder, EventModel.ResultBean item, int position) {
        // The start and end times are multiplied by 1000 to turn seconds into milliseconds. Using
        // 1000L makes the product a long. The pattern "yyyy-M-d" prints month and day without
        // leading zeros, and "至" joins the two dates.
        holder.setImage(R.id.item_event_invitation_image_iv, item.getPosterImage())
            .setText(R.id.item_event_invitation_title_tv, item.getName())
            .setText(R.id.item_event_invitation_dataLine_tv,
                UIHelper.formatDate("yyyy-M-d", item.getStartTime() * 1000L) + "至" + UIHelper
                    .formatDate("yyyy-M-d", item.getEndTime() * 1000L))
            .setText(R.id.item_event_invitation_price_tv, item.getPrice())
            .setText(R.id.item_event_invitation_address_tv,
                UIHelper.getString(R.string.eventInvitation_address) + item.getAddress());
    }

    @Override protected int getItemLayout() {
        return R.layout.item_event_invitation;
    }
}
