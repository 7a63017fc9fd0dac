/*
 * Binds products into the two-column mall grid: picture, name, formatted price, commission text, a
 * cloud badge, and a long press that copies a product link. The picture is the first image path,
 * or the ad image when that is empty.
 */
package me.priviza.youyouyun.module.mall;

import android.text.TextUtils;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.ClipboardUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MallGridAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {

    /**
     * Commission flag read from preferences once, when the adapter is built.
     */
    private boolean isOpen;

    public MallGridAdapter() {
        super();
        isOpen = (boolean) SPUtils.get("Commission_Status", false);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final ProductModel.ResultBeanX.ResultBean resultBean, int position) {
        String image = "";
        // get(0) throws on a null or empty image list; the exception is caught and the empty
        // string stays, so the fallback below applies.
        try {
            image = resultBean.getImagePath().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(image)) {
            image = resultBean.getAdImage();
        }

        // The commission label is hidden on every grid cell, though its text is still set.
        viewHolder.getView(R.id.item_mall_product_commission_tv).setVisibility(View.GONE);
        viewHolder.setImage(R.id.item_mall_product_image_iv, image)
                .setText(R.id.item_mall_product_title_tv, resultBean.getName())
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money) + NumberUtils.formatW(resultBean.getFinalPrice()))
                .setText(R.id.item_mall_product_commission_tv, UIHelper.getString(R.string.mall_commission_money) + resultBean.getCommission());

        // Both branches set visibility because a recycled cell keeps its last state.
        if (1==resultBean.getIsTransboundary()) {
            viewHolder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.GONE);

        }

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Builds the product detail URL from the id, company, class model and
                // transboundary flag and passes it to ClipboardUtils; returning true consumes the
                // long press.
                ClipboardUtils.tryToGetShortUrl(resultBean.getId(), HtmlUrlUtils.getURL_Product_Detail(resultBean.getId(), resultBean.getCompanyId(), resultBean.getClassModel(), resultBean.getIsTransboundary() == 1), ClipboardUtils.Type.Product);
                return true;
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_grid_product;
    }
}
