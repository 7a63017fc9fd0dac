/*
 * Binds company entries to list rows, showing each company's name and wiring its select button to
 * a listener that receives the row position. Row taps go through the base adapter's item-click
 * listener, so a caller can handle choosing a company separately from tapping its row.
 */
package me.priviza.youyouyun.module.admin.admincompany;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CompanyModel;

public class AdminCompanyAdapter extends CommonAdapter<CompanyModel
        .ResultBean.CompanysBean> {

    @Override
    protected void convert(BaseViewHolder holder, CompanyModel
            .ResultBean.CompanysBean item, final int location) {
        holder.setText(R.id.item_admin_report_company_title_tv, item.getCompanyName());
        holder.setOnClickListener(R.id.item_admin_company_select_btn, new View
                .OnClickListener() {
            public void onClick(View v) {
                //选择该公司
                if (onSelectListener != null) {
                    onSelectListener.onSelected(location);
                }
            }
        });
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_admin_company;
    }

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelected(int position);
    }
}
