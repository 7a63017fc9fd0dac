/*
 * Binds group-buy members into rows of the item_invitation_member layout: each row shows the
 * member's image and shows the team badge only when isHead is 1.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.GroupBuyMemberModel;

public class MemberAdapter extends CommonAdapter<GroupBuyMemberModel.ResultBean> {
	@Override
	protected void convert(BaseViewHolder holder, GroupBuyMemberModel.ResultBean data, int position) {
		// A null item is skipped, leaving the row's views as they were.
		if (data != null){
			holder.setImage(R.id.image, data.getMemberImage());
			holder.getView(R.id.team).setVisibility(data.getIsHead() == 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected int getItemLayout() {
		return R.layout.item_invitation_member;
	}
}
