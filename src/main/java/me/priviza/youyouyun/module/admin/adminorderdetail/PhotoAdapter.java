/*
 * Binds each admin order photo model into a list row built from the order-detail photo layout; the
 * image is loaded only when its URL is non-empty, and the name label is always set.
 */
package me.priviza.youyouyun.module.admin.adminorderdetail;

import android.text.TextUtils;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.AdminOrderPhotoModel;

public class PhotoAdapter extends CommonAdapter<AdminOrderPhotoModel> {


    @Override
    protected void convert(BaseViewHolder holder, AdminOrderPhotoModel item, int position) {
        if (!TextUtils.isEmpty(item.getUrl()))
            holder.setImage(R.id.item_photo, item.getUrl());
        holder.setText(R.id.item_name, item.getName());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_admin_order_detail_photo;
    }

}
