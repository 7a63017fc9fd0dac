/*
 * Binds each of a partner's sales orders to one row of the commission-record layout: the order's
 * creation time, its order number after a label, and its summed commission put through the price
 * format string.
 */
package me.priviza.youyouyun.module.partner.partnerdetail;

import java.text.SimpleDateFormat;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.PartnerDetailModel;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 兼职销售员详情界面 订单列表
 **/
public class PartnerDetailAdapter extends CommonAdapter<PartnerDetailModel.ResultBean.SalesOrderListBean> {

    /**
     * One formatter serves every bound row; the pattern gives second precision and uses the
     * device's default locale and time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    @Override
    protected int getItemLayout() {
        return R.layout.item_mycommission_records;
    }

    @Override
    protected void convert(BaseViewHolder holder, PartnerDetailModel.ResultBean.SalesOrderListBean mModel, int position) {
        // The server time is in seconds, so it is multiplied by 1000L into milliseconds:
        // 1500000000 becomes 1500000000000; the long literal keeps the product in long range.
        holder.setText(R.id.mycommission_record_date, format(mModel.getCreateAt() * 1000L));
        holder.setText(R.id.mycommission_record_order, "关联订单：" + mModel.getSn());
        holder.setText(R.id.mycommission_record_commission, String.format(UIHelper.getString(R.string.format_price), String.valueOf(mModel.getSumCommission())));
    }

    private String format(long time) {
        // The long is boxed to a Long, and DateFormat.format accepts any Number as epoch
        // milliseconds.
        return simpleDateFormat.format(time);
    }

}
