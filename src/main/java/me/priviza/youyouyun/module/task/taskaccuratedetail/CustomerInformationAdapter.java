/*
 * Shows each ParamModel as a read-only row, with the name formatted as "name: " followed by its
 * value.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ParamModel;

public class CustomerInformationAdapter extends CommonAdapter<ParamModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.item_customer_information;
    }

    @Override
    protected void convert(BaseViewHolder holder, ParamModel paramModel, int position) {
        holder.setText(R.id.name, String.format("%1$s: ", paramModel.getParamName()))
                .setText(R.id.value, paramModel.getParamValue());
    }
}
