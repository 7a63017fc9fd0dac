/*
 * Binds each image path string in the poster chooser list into a thumbnail; the activity fills it
 * with the combined picture list.
 */
package me.priviza.youyouyun.module.poster;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

/**
 * 海报选择图片填充器
 */
public class PosterChooseAdapter extends CommonAdapter<String> {

    @Override
    protected void convert(BaseViewHolder holder, String item, int pos) {
        holder.setImage(R.id.item_poster_choose_iv, item);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_poster_choose;
    }
}
