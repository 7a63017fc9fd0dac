/*
 * Binds commission records to list rows, showing each record's date, order number and commission
 * total, and reports row taps to the item click listener.
 */
package me.priviza.youyouyun.module.commission;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommissionModel;

public class MyCommissionAdapter extends CommonAdapter<CommissionModel.PageBean.ResultBean> {

    /**
     * One formatter per adapter, using the device's default locale. It shows the date only, with
     * no time.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected void convert(BaseViewHolder holder, CommissionModel.PageBean.ResultBean item, final int location) {
        // createAt is cast to long and then multiplied by 1000 to get milliseconds, so the product
        // is computed in long arithmetic. For example, 3,000,000 times 1000 would exceed the int
        // maximum.
        holder.setText(R.id.mycommission_record_date, format(((long) item.getCreateAt()) * 1000));
        holder.setText(R.id.mycommission_record_order, "订单号：" + item.getSn());
        holder.setText(R.id.mycommission_record_commission, String.valueOf(item.getSumCommission()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // location is the position captured at bind time.
                    mOnItemClickListener.onItemClick(view, location);
                }
            }
        });
    }

    private String format(long timestamp) {
        return simpleDateFormat.format(timestamp);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mycommission_records;
    }
}
