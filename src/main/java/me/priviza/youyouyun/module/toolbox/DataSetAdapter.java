/*
 * Binds each data-set result to a grid cell. The label is the result's name with a "今日" prefix,
 * and the value text is the result's value.
 */
package me.priviza.youyouyun.module.toolbox;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.DataSetModel;

public class DataSetAdapter extends CommonAdapter<DataSetModel.ResultBean> {
    
    @Override
    protected int getItemLayout() {
        return R.layout.item_toolbox_dataset;
    }
    
    @Override
    protected void convert(BaseViewHolder holder, DataSetModel.ResultBean bean, int position) {
        // Placeholder beans named "..." show as "今日..." until real results replace them.
        holder.setText(R.id.item_toolbox_data_des_tv, "今日" + bean.getName());
        holder.setText(R.id.item_toolbox_data_value_tv, bean.getValue());
    }
    
}
