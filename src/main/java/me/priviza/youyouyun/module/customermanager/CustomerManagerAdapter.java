/*
 * Binds customer rows and tracks which rows are checked as a list of phone strings. When a
 * customer has orders, the row shows the order count; otherwise it shows the phone, level and buy
 * rating. The activity reads the selection through getPhones and drives selectAllPhone and
 * cancelAllPhone. In mode true, rows get no checkbox and no click or long-click handlers.
 */
package me.priviza.youyouyun.module.customermanager;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CustomerModel;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * Function:客户管理Adapter
 */

public class CustomerManagerAdapter extends CommonAdapter<CustomerModel.ResultBean> {

    /**
     * Set only by the constructor; when true, rows hide the checkbox and skip the listeners.
     */
    private boolean mode;
    private OnCheckBoxListener mOnCheckBoxListener;
    /**
     * Checked rows keyed by phone. Because convert reads this list back, the checked state
     * survives row recycling.
     */
    private List<String> phones = new ArrayList<>();

    public CustomerManagerAdapter(boolean mode) {
        this.mode = mode;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_customer_manager;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CustomerModel.ResultBean data, final int position) {
        holder.setText(R.id.customermanager_item_name_tv, data.getName())
                .setText(R.id.customermanager_item_date_tv, "最后更新日期：" +
                        CommonsUtils.dateFormat("yyyy-MM-dd HH:mm", data.getLastUpdate()));
        int sumOrder = data.getSumOrder();
        String other;
        String level = "";
        String buyRating = "";
        if (sumOrder > 0) {
            other = "成交订单数：" + sumOrder;
        } else {
            other = "联系电话：" + data.getPhone();
            int levelType = data.getLevel();
            // A negative value means unset and shows blank. Any other value is used as an index
            // into values(), so a number at or above the enum's size throws
            // ArrayIndexOutOfBoundsException.
            level = levelType < 0 ? "" : CustomerParams.CustomerLevel.values()[levelType].getDesc();
            int buyRatingType = data.getBuyRating();
            buyRating = buyRatingType < 0 ? "" : CustomerParams.CustomerBuyRating.values()[buyRatingType].getDesc();
        }
        holder.setText(R.id.customermanager_item_other_tv, other)
                .setText(R.id.customermanager_item_level_tv, level)
                .setText(R.id.customermanager_item_buyrating_tv, buyRating);
        final CheckBox checkBox = holder.getView(R.id.item_customer_manager_select_cb);
        if (mode) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            // A recycled checkbox is reset from the phone list before its listener is replaced.
            checkBox.setChecked(phones.contains(data.getPhone()));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs after the box has toggled, so isChecked is already
                    // the new state.
                    if (checkBox.isChecked()) {
                        phones.add(data.getPhone());
                    } else {
                        phones.remove(data.getPhone());
                    }
                    if (mOnCheckBoxListener != null)
                        mOnCheckBoxListener.clickCheckBox(v, mData.size() != 0 && mData.size() == phones.size());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press whether or not a listener is set.
                    if (mOnItemLongClickListener != null)
                        mOnItemLongClickListener.onItemLongClick(v, position);
                    return true;
                }
            });
        }
    }

    public void setOnCheckBoxListener(OnCheckBoxListener onCheckBoxListener) {
        mOnCheckBoxListener = onCheckBoxListener;
    }

    /**
     * Returns the adapter's own list rather than a copy; the activity copies it with addAll before
     * sending.
     */
    public List<String> getPhones() {
        return phones;
    }

    /**
     * Rebuilds the selection from every row in mData, then redraws so each checkbox picks up the
     * change.
     */
    public void selectAllPhone() {
        phones.clear();
        for (CustomerModel.ResultBean bean : mData) {
            phones.add(bean.getPhone());
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so every checkbox reads false from the emptied list.
     */
    public void cancelAllPhone() {
        phones.clear();
        notifyDataSetChanged();
    }

    public interface OnCheckBoxListener {
        void clickCheckBox(View v, boolean allSelect);
    }
}
