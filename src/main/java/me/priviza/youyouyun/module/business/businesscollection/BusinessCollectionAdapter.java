/*
 * Binds each collected business opportunity to a row. A row shows the customer name, the creation
 * time, the phone, an optional remark line, and a status label whose text and color both come from
 * the numeric status.
 */
package me.priviza.youyouyun.module.business.businesscollection;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BusinessCollectionModel;
import me.priviza.youyouyun.util.UIHelper;

public class BusinessCollectionAdapter extends CommonAdapter<BusinessCollectionModel.ResultBean> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_business_collection;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessCollectionModel.ResultBean item, int position) {
        holder.setText(R.id.item_collection_name_tv, item.getCustomerName())
                .setText(R.id.item_collection_date_tv,
                        UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", item.getCreateAt() * 1000L))
                .setText(R.id.item_collection_phone_tv, item.getCustomerPhone());

        TextView status = (TextView) holder.getView(R.id.item_collection_status_tv);
        TextView remark = (TextView) holder.getView(R.id.item_collection_remark_tv);

        // Rows are recycled, so visibility is set in both branches; a null or empty remark hides
        // the line and any other value shows it with a prefix.
        if (TextUtils.isEmpty(item.getRemark())) {
            remark.setVisibility(View.GONE);
        } else {
            remark.setVisibility(View.VISIBLE);
            remark.setText("业务：" + item.getRemark());
        }

        // Status 0 is drawn in yellow and every other status in light black.
        status.setTextColor(UIHelper.getColor(item.getStatus() == 0 ? R.color.yyy_yellow : R.color.light_black));
        status.setText(getStatus(item.getStatus()));
    }

    private String getStatus(int status) {
        // 1 maps to visited and 2 to acceptance; any other value, including 0, falls through to
        // not visited.
        switch (status) {
            case 1:
                return UIHelper.getString(R.string.business_collection_status_visited);
            case 2:
                return UIHelper.getString(R.string.business_collection_status_acceptance);
        }
        return UIHelper.getString(R.string.business_collection_status_no_visited);
    }
}
