/*
 * Defines how the company picker's presenter and view cooperate. The presenter loads companies,
 * while the view supplies and stores the company id to query, toggles the loading state and shows
 * the returned list.
 */
package me.priviza.youyouyun.module.admin.admincompany;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CompanyModel;

public interface AdminCompanyContract {

    interface Presenter extends BasePresenter {

        void getCompany();
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        /**
         * The presenter reads this id when it loads companies.
         */
        String getCompanyId();

        void setCompanyId(String companyId);

        void showCompanyView(List<CompanyModel.ResultBean
                .CompanysBean> companys);
    }
}
