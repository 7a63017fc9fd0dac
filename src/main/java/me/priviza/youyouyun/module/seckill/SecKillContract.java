/*
 * Declares the view and presenter roles for the seckill screen: the view shows loading state and
 * session data and reports whether cross (cloud) data is wanted, while the presenter adds nothing
 * to BasePresenter.
 */
package me.priviza.youyouyun.module.seckill;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.SeckillProductModel;

public interface SecKillContract {
    interface View extends BaseView<Presenter> {
        /**
         * 显示秒杀数据
         */
        void showSecKillView(List<SeckillProductModel> list);

        void showLoading();

        void hideLoading();

        void setSecKillView();

        /**
         * The presenter reads this flag to choose which request parameters to build.
         */
        boolean getIsCloud();
    }

    interface Presenter extends BasePresenter {

    }
}
