/*
 * Defines the contract between the business-detail screen and its presenter. The view exposes its
 * widgets, the parsed record, and the current status and product choice, from which the presenter
 * builds the update request. It also provides loading and updateSuccess hooks for the outcome. The
 * presenter side adds nothing beyond BasePresenter.
 */
package me.priviza.youyouyun.module.business.businessinfo;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.BusinessCollectionModel;

public interface BusinessInfoContract {
    interface View extends BaseView<Presenter> {

        void hideLoading();

        void showLoading();

        String getJson();

        BusinessCollectionModel.ResultBean getResult();

        TextView getStatusTv();

        TextView getNameTv();

        TextView getPhoneTv();

        TextView getProductTv();

        EditText getRemarkTv();

        int getStatus();

        String getProductId();

        ImageView getArrow1();

        ImageView getArrow2();

        void updateSuccess();

        boolean isLevelSecond();

    }

    interface Presenter extends BasePresenter {

    }
}
