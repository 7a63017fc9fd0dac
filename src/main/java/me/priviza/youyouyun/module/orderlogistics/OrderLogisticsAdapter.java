/*
 * Binds one tracking entry to a timeline row with an icon-font marker, a time and a description.
 * Row position decides the styling: the first row gets a larger yellow marker and no top line, and
 * the last row loses its bottom line.
 */
package me.priviza.youyouyun.module.orderlogistics;

import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.OrderLogisticsModel;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 描述：物流信息列表
 */

public class OrderLogisticsAdapter extends CommonAdapter<OrderLogisticsModel.ResultBean.TrackInfoBean> {
    @Override
    protected void convert(BaseViewHolder helper, OrderLogisticsModel.ResultBean.TrackInfoBean item, int position) {
        //字体
        UIHelper.setFontType(helper.itemView, R.id.icon, "fonts/iconfonts.ttf");
        //数据
        helper.setText(R.id.date, item.getTime());
        helper.setText(R.id.content, item.getContext());
        //样式
        if (position == 0) {//第一行，隐藏上边线，设置按钮样式
            UIHelper.hide(helper.itemView, R.id.top_line);
            helper.setTextResColor(R.id.icon, R.color.yyy_yellow);
            UIHelper.setTextSize((TextView) helper.itemView.findViewById(R.id.icon), R.dimen.x30);
        } else {
            helper.setTextResColor(R.id.icon, R.color.yyy_black);
            UIHelper.setTextSize((TextView) helper.itemView.findViewById(R.id.icon), R.dimen.x24);
        }
        // A single-entry list matches both this check and the first-row check, so both connector
        // lines are hidden.
        if (position == mData.size() - 1) {//数据末尾行，隐藏下边线
            UIHelper.hide(helper.itemView, R.id.bottom_line);
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_order_logistics;
    }
}
