/*
 * Binds each work-log remark of a customer to a row showing its content and creation time. A long
 * press on the row is forwarded to the adapter's long-click listener along with the row's
 * position.
 */
package me.priviza.youyouyun.module.customerdetail;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.util.CommonsUtils;

public class CustomerDetailAdapter extends CommonAdapter<CustomerDetailModel.ResultBean.WorkLogListBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_customer_detail_remark;
    }

    @Override
    protected void convert(BaseViewHolder pHolder, CustomerDetailModel.ResultBean.WorkLogListBean pBean, final int pPosition) {
        pHolder.setText(R.id.customerdetail_remark_item_content_tv, pBean.getContent());
        // getCreateAt is scaled by 1000L to milliseconds before formatting. The long literal keeps
        // the product out of int range limits, so a value of 3,000,000 gives 3,000,000,000 rather
        // than an overflowed negative number.
        pHolder.setText(R.id.customerdetail_remark_item_date_tv, CommonsUtils.dateFormat("yyyy-MM-dd HH:mm", pBean.getCreateAt() * 1000L));
        pHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(v, pPosition);
                }
                // Returning true consumes the long press whether or not a listener is set.
                return true;
            }
        });
    }
}
