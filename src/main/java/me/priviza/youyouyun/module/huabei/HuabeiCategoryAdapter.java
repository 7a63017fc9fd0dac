/*
 * Renders the brand list as text rows, with exactly one row marked selected by its position.
 */
package me.priviza.youyouyun.module.huabei;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductBrandModel;

public class HuabeiCategoryAdapter extends CommonAdapter<ProductBrandModel.ResultBean> {

    /**
     * Starts at 0, so the first row is highlighted before any tap; this matches the presenter
     * loading the first brand by default.
     */
    private int selected = 0;

    @Override
    protected int getItemLayout() {
        return R.layout.item_huabei_category;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductBrandModel.ResultBean resultBean, int
            position) {
        TextView name = holder.getView(R.id.item_mall2_category_tv);
        name.setText(resultBean.getName());
        name.setSelected(position == selected);
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Rebinds every row so that the old highlight is cleared as well.
        notifyDataSetChanged();
    }
}
