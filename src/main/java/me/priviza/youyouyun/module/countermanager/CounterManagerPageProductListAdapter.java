/*
 * Binds counter product items to rows of item_counter, filling in the image, the name, a 1-based
 * position number and the price with the money prefix. The number view is hidden on every row
 * unless the adapter was built with isShowNumber true.
 */
package me.priviza.youyouyun.module.countermanager;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.util.UIHelper;

public class CounterManagerPageProductListAdapter extends CommonAdapter<CounterModel.ItemBean> {

    private boolean isShowNumber;

    public CounterManagerPageProductListAdapter(boolean isShowNumber) {
        this.isShowNumber = isShowNumber;
    }

    @Override
    protected void convert(BaseViewHolder holder, CounterModel.ItemBean itemBean, int position) {
        // The number is position + 1, so the first row reads "1".
        holder.setImage(R.id.item_counter_image_iv, itemBean.getImagePath())
                .setText(R.id.item_counter_title_tv, itemBean.getItemName())
                .setText(R.id.item_counter_image_number_tv, String.valueOf(position + 1))
                .setText(R.id.item_counter_price_tv, UIHelper.getString(R.string.money) + itemBean.getFinalPrice());

        // The flag is fixed at construction, so every row gets the same visibility.
        if (!isShowNumber)
            holder.getView(R.id.item_counter_image_number_tv).setVisibility(View.GONE);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_counter;
    }

}
