/*
 * Defines the two sides of the logistics screen. The presenter loads tracking data using the
 * identifier from View.getSn, then pushes the formatted header fields and the track list back
 * through the View setters, with loading and alert dialogs around the request.
 */
package me.priviza.youyouyun.module.orderlogistics;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.OrderLogisticsModel;

/**
 * 描述：订单物流
 */

public interface OrderLogisticsContract {

    /**
     * Fragment-side operations the presenter calls. The set* methods take strings that are already
     * formatted for display.
     */
    interface View extends BaseView<Presenter> {

        //Dialog
        void showLoading();

        void hideLoading();

        void showAlert(String message);

        //获取参数
        String getSn();

        //自定义
        void setCompanyName(String name);

        void setLogisticsId(String logisticsId);

        void setSn(String sn);

        void setDate(String date);

        void setImage(String image);

        void setTracks(List<OrderLogisticsModel.ResultBean.TrackInfoBean> tracks);

        /**
         * Exposes the hosting fragment itself, for code that needs a fragment rather than the
         * contract.
         */
        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {

    }
}
