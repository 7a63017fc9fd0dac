/*
 * Binds one name/value parameter row, formatting the label as "name: " with a colon.
 */
package me.priviza.youyouyun.module.orderdetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ParamModel;

public class ParamInformationAdapter extends CommonAdapter<ParamModel> {

    @Override
    protected void convert(BaseViewHolder holder, ParamModel model, int position) {
        String tip;
        String paramName = model.getParamName();
        // The parameter named 手续费 is shown under the label 服务费. Every other name is shown
        // unchanged.
        if (paramName.equals("手续费")) {
            tip = "服务费";
        } else {
            tip = paramName;
        }
        holder.setText(R.id.name, String.format("%1$s: ", tip))
                .setText(R.id.value, model.getParamValue());
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_param_information;
    }
}
