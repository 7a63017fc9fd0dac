/*
 * Grid adapter that binds each category bean to the shared category cell layout.
 */
package me.priviza.youyouyun.module.categoryall;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductClassModel;

public class CategoryAllAdapter extends CommonAdapter<ProductClassModel.ResultBean.ClassesBean> {

    @Override
    protected void convert(BaseViewHolder holder, ProductClassModel.ResultBean.ClassesBean classesBean, int position) {
        // Every bean is bound the same way, using its image path and name, whatever its position.
        holder
                .setImage(R.id.item_cloud_mall_category_icon_iv, classesBean.getImagePath())
                .setText(R.id.item_cloud_mall_category_title_tv, classesBean.getName());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_cloud_mall_category_detail;
    }
}
