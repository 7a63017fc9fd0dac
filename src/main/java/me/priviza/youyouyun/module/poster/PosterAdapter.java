/*
 * Binds poster list items, showing each item's ad name, its creation date as yyyy-MM-dd and a
 * center-cropped image.
 */
package me.priviza.youyouyun.module.poster;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.PosterModel;
import me.priviza.youyouyun.util.DateUtils;

public class PosterAdapter extends CommonAdapter<PosterModel.ResultBean.ResultBean2> {

    @Override
    protected void convert(BaseViewHolder holder, PosterModel.ResultBean.ResultBean2 item, int pos) {
        holder.setText(R.id.item_poster_title_tv, item.getAdName());
        // createAt is in seconds; multiplying by the long 1000L gives milliseconds without int
        // overflow, since 1500000000 times 1000 exceeds the int range.
        holder.setText(R.id.item_poster_date_tv, DateUtils.formatDate(item.getCreateAt() * 1000L, "yyyy-MM-dd"));
        holder.setCenterCropImage(R.id.item_poster_image_iv, item.getImagePath());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_poster;
    }
}
