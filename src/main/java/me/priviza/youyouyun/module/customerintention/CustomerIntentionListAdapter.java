/*
 * Binds each intention product to a grid cell: image, name, formatted price, commission and a
 * cross-border tag.
 */
package me.priviza.youyouyun.module.customerintention;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.UIHelper;

public class CustomerIntentionListAdapter extends CommonAdapter<CustomerIntentionProductModel.ResultBean> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_grid_product;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerIntentionProductModel.ResultBean bean, int position) {
        // The image path is parsed as a JSON array and its first entry is used. If the value is
        // unparsable or the array is empty, the path stays empty and the ad image is shown
        // instead.
        String imagePath = "";
        try {
            imagePath = JSON.parseArray(bean.getImagePath()).getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The price is formatted through NumberUtils.formatW after the money label, while the
        // commission is added unformatted after its own label.
        helper.setCenterCropImage(R.id.item_mall_product_image_iv, TextUtils.isEmpty(imagePath) ? bean.getAdImage() : imagePath)
                .setText(R.id.item_mall_product_title_tv, bean.getName())
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money) + NumberUtils.formatW(bean.getFinalPrice()))
                .setText(R.id.item_mall_product_commission_tv, UIHelper.getString(R.string.mall_commission_money) + bean.getCommission());
        // Cells are reused by the RecyclerView, so every bind explicitly shows or hides the tag.
        // The tag is shown only when IsTransboundary equals 1.
        if(1 == bean.getIsTransboundary()){
            helper.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.GONE);
        }
    }
}
