/*
 * Binds each counter item to a row of the item_counter layout: a center-cropped ad image, the item
 * name, and the final price. The price follows the money string resource, so a final price of 12.5
 * shows as that prefix immediately followed by 12.5.
 */
package me.priviza.youyouyun.module.counter;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CounterModel;
import me.priviza.youyouyun.util.UIHelper;

public class CounterAdapter extends CommonAdapter<CounterModel.ItemBean> {
  @Override protected void convert(BaseViewHolder holder, CounterModel.ItemBean item, int position) {
    holder.setCenterCropImage(R.id.item_counter_image_iv, item.getAdImage())
        .setText(R.id.item_counter_title_tv, item.getItemName())
        .setText(R.id.item_counter_price_tv, UIHelper.getString(R.string.money) + item.getFinalPrice());
  }

  @Override protected int getItemLayout() {
    return R.layout.item_counter;
  }

}
