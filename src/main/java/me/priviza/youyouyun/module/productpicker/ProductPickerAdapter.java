/*
 * Binds product results into grid items for the picker. Each item shows an image, name, price, a
 * commission line and a cross-border label, plus a checkbox that is visible and ticked only when
 * the product id is in the selected list. That list is held by reference, so callers change the
 * selection by editing their list and then calling choose with the item's position to rebind that
 * row.
 */
package me.priviza.youyouyun.module.productpicker;

import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.util.NumberUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

public class ProductPickerAdapter extends CommonAdapter<ProductModel.ResultBeanX.ResultBean> {
    private List<String> selectedString;
    /**
     * Read once from preferences when the adapter is built, defaulting to false; a later change to
     * "Commission_Status" is not seen by this adapter.
     */
    private boolean isOpen = (boolean) SPUtils.get("Commission_Status", false);

    public ProductPickerAdapter(List<String> Strings) {
        selectedString = Strings;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel.ResultBeanX.ResultBean resultBean, int position) {
        // The image is the first entry of the image path list. Any exception, such as a null or
        // empty list, leaves it empty, and the ad image is then used instead.
        String image = "";
        try {
            image = resultBean.getImagePath().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(image)) {
            image = resultBean.getAdImage();
        }
        // Visibility is set on every bind so that a recycled holder never keeps another product's
        // state.
        holder.getView(R.id.item_mall_product_commission_tv).setVisibility(isOpen ? View.VISIBLE : View.GONE);
        holder
                .setImage(R.id.item_mall_product_image_iv, image)
                .setText(R.id.item_mall_product_title_tv, resultBean.getName())
                .setText(R.id.item_mall_product_price_tv, UIHelper.getString(R.string.money) + NumberUtils.formatW(resultBean.getFinalPrice()))
                //佣金
                .setText(R.id.item_mall_product_commission_tv, UIHelper.getString(R.string.mall_commission_money) + resultBean.getCommission());

        // Only an isTransboundary value of exactly 1 shows the cloud label; 0 or any other value
        // hides it.
        if (1 == resultBean.getIsTransboundary()) {
            holder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.item_mall_product_cloud_tv).setVisibility(View.GONE);
        }

        AppCompatCheckBox checkBox = (AppCompatCheckBox) holder.getView(R.id.item_mall_product_select);

        // Unselected items hide the checkbox entirely rather than showing it unticked.
        if (selectedString.contains(resultBean.getId())) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
    }

    /**
     * 刷新指定位置的选中状态
     */
    public void choose(int position){
        notifyItemChanged(position);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mall_grid_product;
    }
}
