/*
 * Pairs the award list screen with its presenter: the view reports through isCloud which list to
 * fetch, and receives the result, possibly empty, through showAwardView.
 */
package me.priviza.youyouyun.module.award;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.AwardModel;

public interface AwardContract {
    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void setAwardView();

        void showAwardView(List<AwardModel.ResultBean.AwardsBean> list);

        boolean isCloud();
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
