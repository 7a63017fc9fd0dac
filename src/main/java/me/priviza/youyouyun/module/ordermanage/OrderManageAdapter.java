/*
 * Binds one order per row. Commission and points are shown only when the stored
 * "Commission_Status" flag is on, and points are summed over the order's products. The row shows
 * the formatted number, count, receiver and payment lines, a status label mapped from the status
 * code, and a nested product list. Taps on the row and on any product in it both reach the
 * adapter's row listener with the row's position.
 */
package me.priviza.youyouyun.module.ordermanage;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.OrderModel;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.UIHelper;

@SuppressWarnings("unchecked")
public class OrderManageAdapter extends CommonAdapter<OrderModel.PageBean.ResultBean> {

    /**
     * Read once when the adapter is constructed, so a later change to the preference shows only in
     * a new adapter.
     */
    private boolean isOpen = (boolean) SPUtils.get("Commission_Status", false);

    @Override protected int getItemLayout() {
        return R.layout.item_order_manage;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderModel.PageBean.ResultBean data, final int location) {
        holder.getView(R.id.item_order_manage_commission_tv).setVisibility(isOpen ? View.VISIBLE : View.GONE);
        holder.getView(R.id.item_order_manage_integral_tv).setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // Points are summed across products. For example, 10 and 5 give 15, while a null or empty
        // product list leaves 0, which renders as empty text.
        int integral = 0;
        if (data.getProducts() != null) {
            for (OrderModel.PageBean.ResultBean.ProductsBean productsBean : data.getProducts()) {
                integral += productsBean.getIntegral();
            }
        }
        holder.setText(R.id.item_order_manage_id_tv, String.format(UIHelper
                .getString(R.string.orderManage_id), data.getSn()))
                .setText(R.id.item_order_manage_commission_tv, 0D == data.getSumCommission() ? "" : String.format(UIHelper
                        .getString(R.string.orderManage_commission), String.valueOf(data.getSumCommission())))
                .setText(R.id.item_order_manage_integral_tv, 0 == integral ? "" : String.format(UIHelper
                        .getString(R.string.orderManage_integral), String.valueOf(integral)))
                .setText(R.id.item_order_manage_count_tv, String.valueOf(data.getSumAmount())).setText(R.id
                        .item_order_manage_receiver_tv,
                        String.format(UIHelper.getString(R.string.orderManage_receiver), data.getBuyerName()))
                .setText(R.id.item_order_manage_sum_tv, String.format(UIHelper
                        .getString(R.string.orderManage_price), String.valueOf(data.getPayMoney()))
                        + (0D == data.getShippingFee() ? "" : String.format(UIHelper.getString(R.string
                        .orderManage_freight), data.getShippingFee() )));

        TextView statusText = (TextView) holder.getView(R.id.item_order_manage_status_tv);
        statusText.setClickable(false);

        // The generic mapping runs first. Then a HuaBei order in status 2 has its label
        // overwritten with the wait-to-send text instead of the sent text.
        setStatus(statusText, data.getStatus(), data.getType());
        if (OrderParams.OrderType.HuaBei.getType() == data.getType() && data.getStatus() == 2) {
            statusText.setText(R.string.orderManage_send_wait);
        }

        UIHelper.copyTextListener(holder.getView(R.id.item_order_manage_id_tv), true, String.valueOf(data
                .getSn()), "订单号复制成功！");
        List<OrderModel.PageBean.ResultBean.ProductsBean> products = data.getProducts();
        // A fresh product adapter is built on every bind and given the whole order, so each row's
        // product list carries its own order.
        OrderManageProductAdapter adapter = new OrderManageProductAdapter();
        adapter.setOrderDetail(data);
        // The nested list is given the adapter only when the order has at least one product.
        if (products != null && products.size() > 0) {
            holder.setAdapter(R.id.item_order_manage_product_rv, adapter, products, new LinearLayoutManager(
                    mContext));
        }

        final View itemView = holder.itemView;

        // A product tap is reported as a tap on the whole row, using the row view and the position
        // captured at bind time.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemView, location);
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, location);
                }

            }
        });
    }

    /**
     * 设置订单状态
     *
     * @param status 当前订单状态
     */
    private void setStatus(TextView statusText, int status, int orderType) {
        // Status codes map to label strings. Code 0 depends on order type: HuaBei shows pay-wait,
        // others show pay-again. Codes 7 and any unlisted value fall to the blank label.
        switch (status) {
            case 0:
                if (orderType == OrderParams.OrderType.HuaBei.getType()) {
                    setTvBackground(R.string.orderManage_pay_wait, statusText, false);
                } else {
                    setTvBackground(R.string.orderManage_pay_again, statusText, true);
                }
                break;
            case 1:
                setTvBackground(R.string.orderManage_send_wait, statusText, true);
                break;
            case 2:
                setTvBackground(R.string.orderManage_send, statusText, true);
                break;
            case 3:
                setTvBackground(R.string.orderManage_finished, statusText, false);
                break;
            case 4:
                setTvBackground(R.string.orderManage_closed, statusText, false);
                break;
            case 5:
                setTvBackground(R.string.orderManage_refunding, statusText, false);
                break;
            case 6:
                setTvBackground(R.string.orderManage_refund, statusText, false);
                break;
            case 8:
                //锁单
                setTvBackground(R.string.orderManage_locking, statusText, false);
                break;
            default:
                setTvBackground(-1, statusText, false);
        }
    }

    /**
     * 设置条目状态背景
     *
     * @param id   status 的 id
     */
    private void setTvBackground(int id, TextView statusText, boolean isClick) {
        // Minus one marks the blank label; any other id is looked up as a string resource.
        if (id == -1) {
            statusText.setText("");
        } else {
            statusText.setText(UIHelper.getString(id));
        }

        // Every status gets the same transparent background and hint text colour.
        statusText.setBackgroundResource(android.R.color.transparent);
        statusText.setTextColor(UIHelper.getColor(R.color.hint));
    }

}
