/*
 * Binds each commission record to a list row showing its creation date, its linked order number
 * and its commission with a leading plus, and forwards row taps to the adapter's item click
 * listener.
 */
package me.priviza.youyouyun.module.commissionrecord;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;

/**
 * 佣金记录详情适配器
 */

public class CommissionRecordAdapter extends CommonAdapter<CommissionMonthRecordModel.ResultBean.ListBean> {

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected void convert(final BaseViewHolder holder, CommissionMonthRecordModel.ResultBean.ListBean object, final int location) {
        // getCreateAt is treated as seconds and scaled to milliseconds for SimpleDateFormat, so
        // 86400 becomes 86400000, one day after the epoch.
        holder.setText(R.id.mycommission_record_date, format(object.getCreateAt() * 1000L));
        holder.setText(R.id.mycommission_record_order, "关联订单号：" + object.getSn());
        // A commission of 12.5 is shown as +12.5.
        holder.setText(R.id.mycommission_record_commission, String.format("+%s", object.getCommission()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // location is the position bound here, passed through as the clicked index.
                    mOnItemClickListener.onItemClick(v, location);
                }
            }
        });
    }

    private String format(long time) {
        return simpleDateFormat.format(time);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_mycommission_records;
    }
}
