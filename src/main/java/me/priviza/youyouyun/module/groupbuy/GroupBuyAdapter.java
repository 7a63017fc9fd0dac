/*
 * Binds each SpecialModel row: the master's image fills the header picture, and the row's detail
 * list feeds a nested product list that uses GroupBuyProductAdapter.
 */
package me.priviza.youyouyun.module.groupbuy;

import android.support.v7.widget.LinearLayoutManager;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;

public class GroupBuyAdapter extends CommonAdapter<SpecialModel> {
    @Override
    protected void convert(BaseViewHolder holder, SpecialModel specialModel, int position) {
        holder.setImage(R.id.item_groupbuy_pic_iv, specialModel.getMaster().getImagePath())
                .setAdapter(R.id.item_groupbuy_product_rv, new GroupBuyProductAdapter(), specialModel.getDetail(), new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_groupbuy_complex;
    }
}
