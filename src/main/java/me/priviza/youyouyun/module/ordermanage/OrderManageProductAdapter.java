/*
 * Binds each product row of one order, and for orders of type 5 it turns rows into per-item
 * payments. setOrderDetail must be called with the owning order before rows bind, since it sets
 * the type flag and supplies the status and order number. A row with a pending sub-payment shows a
 * pay button. That button gathers every pending item of the order, not just the row tapped, and
 * sends them as JSON to the repayment screen.
 */
package me.priviza.youyouyun.module.ordermanage;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.OrderModel;
import me.priviza.youyouyun.model.SubOrderInfosBean;
import me.priviza.youyouyun.module.huabei.huabeipay.HuaBeiPayActivity;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

public class OrderManageProductAdapter extends CommonAdapter<OrderModel.PageBean.ResultBean.ProductsBean> {
    /**
     * True only when the owning order has type 5; it is set in setOrderDetail and never cleared by
     * a null order.
     */
    private boolean isHuabei;
    private OrderModel.PageBean.ResultBean orderDetail;

    @Override
    protected int getItemLayout() {
        return R.layout.item_order_manage_product;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderModel.PageBean.ResultBean.ProductsBean item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_order_manage_product_image_iv);
        // Loads the image path when it is present, or when there is no barcode (even with an empty
        // path). The phone placeholder is used only for an empty path with a barcode present.
        if (!TextUtils.isEmpty(item.getImagePath()) || TextUtils.isEmpty(item.getBarCode())) {

            ImageLoader.load(mContext, item.getImagePath(), imageView);
        } else {
            imageView.setImageResource(R.drawable.icon_good_phone);

        }
        // A final price of exactly 0.0 shows no price text. The count is hidden for type-5 orders
        // because each row there is a separate payment.
        holder.setText(R.id.item_order_manage_product_name_tv, item.getProductName()).setText(R.id.item_order_manage_product_price_tv, 0.0 == item.getFinalPrice
                () ? "" : UIHelper.getPrice(item
                .getFinalPrice())).setText(R.id.item_order_manage_product_spec_tv, getSku
                (item.getSku())).setText(R.id.item_order_manage_product_count_tv, isHuabei ? "" : "×" + item.getAmount());

        // orderDetail is known to be non-null here, because isHuabei can only become true from a
        // non-null order. Status 0 on both the order and the item marks a payment still pending.
        if (isHuabei && orderDetail.getStatus() == 0 && item.getSubPayStatus() != null && item.getSubPayStatus() == 0) {//待支付
            holder.getView(R.id.pay).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_order_manage_product_spec_tv).setVisibility(View.GONE);
            holder.getView(R.id.pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//支付
                    List<SubOrderInfosBean> subOrderInfos = new ArrayList<>();
                    List<OrderModel.PageBean.ResultBean.ProductsBean> datas = getData();
                    // Gathers every unpaid item of the order, so a single tap pays all pending
                    // sub-orders together. Each item's price becomes the pay amount, with an empty
                    // QR code.
                    for (OrderModel.PageBean.ResultBean.ProductsBean bean : datas) {
                        if (bean.getSubPayStatus() != null && bean.getSubPayStatus() == 0) {
                            SubOrderInfosBean subOrderInfosBean = new SubOrderInfosBean();
                            subOrderInfosBean.setPayMoney(bean.getPrice());
                            subOrderInfosBean.setQrCode("");
                            subOrderInfosBean.setSubOrderNo(bean.getSubOrderNo());
                            subOrderInfosBean.setSubject(bean.getProductName());
                            subOrderInfos.add(subOrderInfosBean);
                        }
                    }
                    String subOrderInfosInString = JSON.toJSONString(subOrderInfos);
                    HuaBeiPayActivity.actionStart(mContext, HuaBeiPayActivity.HUABEI_REPAY, String.valueOf(orderDetail.getSn()), subOrderInfosInString);
                }
            });
        } else if (isHuabei) {
            holder.getView(R.id.pay).setVisibility(View.GONE);
            // Every type-5 row that is not pending is labelled as paid in the spec field.
            holder.setText(R.id.item_order_manage_product_spec_tv, "已支付");
        } else {
            holder.getView(R.id.pay).setVisibility(View.GONE);
            // Rows are recycled, so the pay button and spec field are reset for ordinary orders.
            holder.getView(R.id.item_order_manage_product_spec_tv).setVisibility(View.VISIBLE);
        }


    }

    private String getSku(String sku) {
        // An empty or "0" SKU falls back to the quantity label, so the spec field is never blank.
        if (TextUtils.isEmpty(sku) || "0".equals(sku)) {
            sku = "数量";
        }
        return sku;
    }

    public void setOrderDetail(OrderModel.PageBean.ResultBean orderDetail) {
        this.orderDetail = orderDetail;
        // A null order leaves the earlier isHuabei value unchanged.
        if (orderDetail != null)
            isHuabei = orderDetail.getType() == 5;
    }
}
