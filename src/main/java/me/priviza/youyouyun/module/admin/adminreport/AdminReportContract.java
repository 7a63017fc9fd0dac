/*
 * MVP contract for the group report. The presenter loads sub-companies and preview figures for the
 * view's current company id and date range. The view holds those two values and shows results,
 * loading state and the date label.
 */
package me.priviza.youyouyun.module.admin.adminreport;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CompanyModel;

/**
 * 集团报表Contract
 */
public interface AdminReportContract {
    interface Presenter extends BasePresenter{
        void getCompany();
        void getDataOnly();
    }
    interface View extends BaseView<Presenter>{
        void showLoading();
        void hideLoading();
        void setCompanyId(String companyId);
        String getCompanyId();
        void setBetween(String between);
        String getBetween();
        void showCompanyView(List<CompanyModel.ResultBean.CompanysBean> companys);
        void showPreviewView(List<String> previews);
        void setDateTv(String between);
    }
}
