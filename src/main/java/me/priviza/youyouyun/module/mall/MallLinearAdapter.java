/*
 * Binds products into the single-column mall list with ad image, name, price, commission and a
 * count from getPv, showing the commission only when the stored flag allows.
 */
package me.priviza.youyouyun.module.mall;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MallLinearAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {

    /**
     * Commission_Status from preferences, false when unset and read once in the constructor;
     * MallFragment's broadcast handler builds new adapters, so a change takes effect there.
     */
    private boolean isOpen;

    public MallLinearAdapter() {
        super();
        isOpen = (boolean) SPUtils.get("Commission_Status", false);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProductModel.ResultBeanX.ResultBean resultBean, int position) {
        viewHolder.getView(R.id.item_mall_product_commission_tv).setVisibility(isOpen ? View.VISIBLE : View.GONE);

        // The commission and count strings are format templates filled with the raw values.
        viewHolder.setImage(R.id.item_mall_product_image_iv, resultBean.getAdImage())
                .setText(R.id.item_mall_product_title_tv, resultBean.getName())
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money) + NumberUtils.formatW(resultBean.getFinalPrice()))
                .setText(R.id.item_mall_product_commission_tv, String.format(UIHelper.getString(R.string.home_product_commission), resultBean.getCommission()))
                .setText(R.id.item_mall_product_fav_tv, String.format(UIHelper.getString(R.string.mall_fav), resultBean.getPv()));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_linear_product;
    }
}
