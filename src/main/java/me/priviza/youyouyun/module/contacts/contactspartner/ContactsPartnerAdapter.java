/*
 * Binds each buddy row to the item_contacts_partner layout, showing the portrait and the name
 * passed through TextUtils.phoneToText; the list of rows is the one the fragment hands over with
 * setData.
 */
package me.priviza.youyouyun.module.contacts.contactspartner;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BuddyModel;
import me.priviza.youyouyun.util.TextUtils;

public class ContactsPartnerAdapter extends CommonAdapter<BuddyModel.ResultBean> {

	@Override
	protected void convert(BaseViewHolder holder, BuddyModel.ResultBean bean, int position) {
		// setImage returns the holder, so the text binding chains onto it.
		holder.setImage(R.id.contacts_partner_iv,bean.getPortrait())
				.setText(R.id.contacts_partner_name_tv, TextUtils.phoneToText(bean.getName()));
	}

	@Override
	protected int getItemLayout() {
		return R.layout.item_contacts_partner;
	}

}
