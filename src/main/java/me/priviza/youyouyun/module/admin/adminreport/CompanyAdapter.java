/*
 * Binds each sub-company row in the report list to the company's name and its order count. A tap
 * on a row reaches the fragment's listener, which opens that company as the next breadcrumb level.
 */
package me.priviza.youyouyun.module.admin.adminreport;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewHolder;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CompanyModel;

public class CompanyAdapter extends CommonAdapter<CompanyModel.ResultBean.CompanysBean> {


    @Override
    protected void convert(BaseViewHolder holder, CompanyModel.ResultBean.CompanysBean companysBean, int position) {

        holder.setText(R.id.item_admin_report_company_title_tv, companysBean.getCompanyName())
                .setText(R.id.item_admin_report_company_orders_tv, String.valueOf(companysBean.getOrders()));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_admin_report_company;
    }
}
