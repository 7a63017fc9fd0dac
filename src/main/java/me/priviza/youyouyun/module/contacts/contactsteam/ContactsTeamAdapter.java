/*
 * Binds each team partner to a row of the item_contacts_partner layout. Each row shows the
 * partner's portrait image and the partner's name after it passes through TextUtils.phoneToText.
 * Rows are filled when the CommonAdapter base class calls convert.
 */
package me.priviza.youyouyun.module.contacts.contactsteam;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.util.TextUtils;

public class ContactsTeamAdapter extends CommonAdapter<PartnerModel.ResultBean> {
  @Override protected void convert(BaseViewHolder holder, PartnerModel.ResultBean item, int position) {
    holder.setImage(R.id.contacts_partner_iv, item.getPortrait())
        .setText(R.id.contacts_partner_name_tv, TextUtils.phoneToText(item.getName()));
  }

  @Override protected int getItemLayout() {
    return R.layout.item_contacts_partner;
  }
}
