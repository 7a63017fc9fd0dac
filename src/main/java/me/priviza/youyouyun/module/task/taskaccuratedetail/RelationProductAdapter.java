/*
 * Shows each related product as a row with its first image and its product name.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.TaskDetailModel;

public class RelationProductAdapter extends CommonAdapter<TaskDetailModel.ResultBean.ProductsBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_relation_product;
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskDetailModel.ResultBean.ProductsBean productsBean, int position) {
        // Only the first image path is used, so each product is expected to have at least one;
        // get(0) throws on an empty list.
        holder.setImage(R.id.pic, productsBean.getImagePaths().get(0))
                .setText(R.id.name, productsBean.getProductName());
    }
}
