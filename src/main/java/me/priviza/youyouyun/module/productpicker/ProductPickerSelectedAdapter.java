/*
 * Binds each picked product to a row showing its image and name. The image path field holds a JSON
 * array, and its first entry is used as the picture.
 */
package me.priviza.youyouyun.module.productpicker;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;

public class ProductPickerSelectedAdapter extends CommonAdapter<CustomerIntentionProductModel.ResultBean> {


    @Override
    protected void convert(BaseViewHolder holder, CustomerIntentionProductModel.ResultBean resultBean, int position) {
        // Stays empty if parsing throws for any reason, for example a null, malformed or empty
        // array. In that case the ad image is shown instead.
        String imagePath = "";
        try {
            JSONArray imageArr = JSON.parseArray(resultBean.getImagePath());
            imagePath = imageArr.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder
                .setImage(R.id.item_product_picker_selected_pic_iv, TextUtils.isEmpty(imagePath) ? resultBean.getAdImage() : imagePath)
                .setText(R.id.item_product_picker_selected_name_tv, resultBean.getName());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_product_picker_selected;
    }

}
