/*
 * Binds each article entry from the list response to an item_article row: its title, its formatted
 * creation date and a center-cropped image.
 */
package me.priviza.youyouyun.module.article;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ArticleModel;
import me.priviza.youyouyun.util.DateUtils;

public class ArticleAdapter extends CommonAdapter<ArticleModel.ResultBean.ResultBean2> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_article;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArticleModel.ResultBean.ResultBean2 item, int position) {
        holder.setText(R.id.item_article_title_tv, item.getTitle());
        // createAt is multiplied by the long literal 1000L, so the product is computed in long
        // arithmetic; for example, 1500000000 becomes 1500000000000 before it is formatted as
        // yyyy-MM-dd.
        holder.setText(R.id.item_article_date_tv, DateUtils.formatDate(item.getCreateAt() * 1000L, "yyyy-MM-dd"));
        holder.setCenterCropImage(R.id.item_article_image_iv, item.getImagePaths());
    }
}
