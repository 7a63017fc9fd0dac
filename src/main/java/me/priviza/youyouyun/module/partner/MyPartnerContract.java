/*
 * Defines what the partner list view and presenter call on each other.
 */
package me.priviza.youyouyun.module.partner;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.PartnerModel;

public interface MyPartnerContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showAlert(String alert);

        void setData(List<PartnerModel.ResultBean> data);

        /**
         * Lets the presenter reach the host activity, as onMenuClick does when it starts an
         * invite.
         */
        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {

        void onMenuClick(android.view.View v);
    }

}
