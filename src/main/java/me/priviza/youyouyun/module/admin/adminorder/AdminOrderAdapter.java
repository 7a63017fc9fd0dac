/*
 * Binds each admin order row. The company name and order number go through format string
 * resources, and the creation time is shown as a date-time. The first product supplies the image
 * and name, and getStatus turns the numeric order status into a display label.
 */
package me.priviza.youyouyun.module.admin.adminorder;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.FlowStatus;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.AdminOrderModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class AdminOrderAdapter extends CommonAdapter<AdminOrderModel.PageBean.ResultBean> {

    @Override
    protected void convert(BaseViewHolder holder, AdminOrderModel.PageBean.ResultBean data, int position) {
        holder.setText(R.id.item_admin_order_company_tv, String.format(UIHelper.getString(R.string.admin_order_company), data.getCompanyName()))
                .setText(R.id.item_admin_order_date_tv, format(data.getCreateAt() * 1000L))
                .setText(R.id.item_admin_order_id_tv, String.format(UIHelper.getString(R.string.admin_order_id), data.getSn()))
                .setText(R.id.item_admin_order_status_tv, getStatus(data));
        List<AdminOrderModel.PageBean.ResultBean.ProductsBean> products = data.getProducts();
        // Only the first product is shown. With a null or empty list, the default image is used
        // and the name text is not set here.
        if (products != null && !products.isEmpty()) {
            AdminOrderModel.PageBean.ResultBean.ProductsBean productsBean = products.get(0);
            holder.setImage(R.id.item_admin_order_image_iv, productsBean.getImagePath())
                    .setText(R.id.item_admin_order_name_tv, productsBean.getProductName());

        } else {
            holder.setImage(R.id.item_admin_order_image_iv, R.drawable.default_image);
        }
    }

    /**
     * 获取格式化时间
     */
    private String format(long time) {
        return CommonsUtils.dateFormat("yyyy-MM-dd HH:mm:ss", time);
    }


    /**
     * 获取状态
     */
    private String getStatus(AdminOrderModel.PageBean.ResultBean data) {
        // Status codes without a case, such as 7, return this empty string.
        String status = "";
        switch (data.getStatus()) {
            case 0:
                status = "待付款";
                break;
            case 1:
                // Status 1 is refined by the flow status. The four listed flow states show their
                // own description, and every other flow state shows the pending-shipment label.
                FlowStatus flowStatus = FlowStatus.parse(data.getFlowStatus());
                switch (flowStatus) {
                    case Pass:
                    case Fail:
                    case WaitSubmit:
                    case WaitCheck:
                        status = flowStatus.getDescr();
                        break;
                    default:
                        status = "待发货";
                        break;
                }
                break;
            case 2:
                status = "待收货";
                break;
            case 3:
                status = "已完成";
                break;
            case 4:
                status = "已关闭";
                break;
            case 5:
                status = "退款中";
                break;
            case 6:
                status = "已退款";
                break;
            case 8:
                status = "已锁定";
                break;
        }
        return status;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_admin_order;
    }
}
