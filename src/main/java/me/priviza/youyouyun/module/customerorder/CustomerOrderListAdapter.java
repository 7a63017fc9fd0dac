/*
 * Binds each customer order to a row showing the order number, commission, buyer name, item count
 * and price-plus-shipping text, with a nested list of its products. Taps on a nested product are
 * forwarded to the row itself. A tap anywhere in an order therefore reaches the adapter's single
 * item listener with the order's position.
 */
package me.priviza.youyouyun.module.customerorder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerOrderModel;
import me.priviza.youyouyun.util.UIHelper;

public class CustomerOrderListAdapter extends CommonAdapter<CustomerOrderModel.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_order_manage;
    }

    @Override
    protected void convert(BaseViewHolder holder, CustomerOrderModel.ResultBean item, final int position) {
        holder.setText(R.id.item_order_manage_id_tv, String.format(UIHelper.getString(R.string.orderManage_id), item.getSn()))
                .setText(R.id.item_order_manage_commission_tv, String.format(UIHelper.getString(R.string.orderManage_commission), String.valueOf(item.getSumCommission())))
                .setText(R.id.item_order_manage_receiver_tv, String.format(UIHelper.getString(R.string.orderManage_receiver), item.getBuyerName()))
                .setText(R.id.item_order_manage_count_tv, String.valueOf(item.getSumAmount()))
                .setText(R.id.item_order_manage_sum_tv, String.format(UIHelper.getString(R.string.orderManage_price), String.valueOf(item.getSumPrice()), String.valueOf(item.getShippingFee())));
        List<CustomerOrderModel.ResultBean.ProductsBean> products = item.getProducts();
        // A new product adapter is built on every bind. It is attached to the nested RecyclerView
        // only when the order has at least one product, so a null or empty product list skips the
        // nested binding.
        CustomerOrderListProductAdapter orderListProductAdapter = new CustomerOrderListProductAdapter();
        if (products != null && products.size() > 0) {
            holder.setAdapter(R.id.item_order_manage_product_rv, orderListProductAdapter, products, new LinearLayoutManager(mContext));
        }
        // A product click calls performClick on the row view, which runs the row listener set
        // below, so the outer listener receives the order position rather than the product
        // position.
        final View item1 = holder.itemView;
        orderListProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                item1.performClick();
            }
        });
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the bind-time index captured by the final parameter. The listener is
                // optional, so row clicks do nothing until one is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }
}
