package me.priviza.youyouyun.module.cloudmall;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductClassModel;

/**
 * Category grid for the mall page whose last cell becomes a fixed "all categories" entry.
 */
public class CloudCategoryAdapter extends CommonAdapter<ProductClassModel.ResultBean.ClassesBean> {

    @Override
    protected void convert(BaseViewHolder holder, ProductClassModel.ResultBean.ClassesBean classesBean, int position) {
        // The eighth cell (position 7), when it is the empty bean that the fragment appends, is the
        // "all categories" entry, as the fragment's click handler treats it.
        if (position == mData.size() - 1 && position >= 7 && classesBean.getId() == null) {//显示全部分类
            holder.setImage(R.id.item_cloud_mall_category_icon_iv, R.drawable.icon_category_all)
                    .setText(R.id.item_cloud_mall_category_title_tv, "全部分类");
        } else {
            holder
                    .setImage(R.id.item_cloud_mall_category_icon_iv, classesBean.getImagePath())
                    .setText(R.id.item_cloud_mall_category_title_tv, classesBean.getName());
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_cloud_mall_category_detail;
    }
}
