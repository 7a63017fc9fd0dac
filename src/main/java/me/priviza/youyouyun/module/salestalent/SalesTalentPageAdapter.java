/*
 * Binds ranking entries from fourth place down to list rows, showing rank, display name,
 * unformatted sales sum and portrait.
 */
package me.priviza.youyouyun.module.salestalent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.SalesTalentModel;
import me.priviza.youyouyun.util.TextUtils;

public class SalesTalentPageAdapter extends CommonAdapter<SalesTalentModel.ResultBean> {

    /**
     * Items are the entries after the first three, so adapter position 0 shows rank 0 + 4 = 4.
     */
    @Override
    protected void convert(BaseViewHolder holder, SalesTalentModel.ResultBean item, int position) {
        // 列表从第4名开始
        holder.setText(R.id.salestalent_page_second_number_tv, String.valueOf(position + 4), "fonts/number.ttf")
                .setText(R.id.salestalent_page_second_name_tv, TextUtils.phoneToText(item.getName()))
                .setText(R.id.salestalent_page_second_sales_tv, "业绩：￥" + item.getSumMoney());
        // An empty portrait is replaced on the item itself, so the bean keeps the default URL for
        // later binds.
        if (android.text.TextUtils.isEmpty(item.getPortrait())) {
            item.setPortrait("http://test.image.example/resources/image_default");
        }
        holder.setImage(R.id.salestalent_page_second_iv, item.getPortrait());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_sales_talent_page_second;
    }

}
