/*
 * Declares the view and presenter pair for the business-opportunity list. The presenter adds
 * nothing beyond the base lifecycle. The view shows the refresh state, reports the user's level,
 * and displays the list.
 */
package me.priviza.youyouyun.module.business.businesscollection;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.BusinessCollectionModel;

public interface BusinessCollectionContract {

  interface Presenter extends BasePresenter {
  }

  interface View extends BaseView<Presenter> {
    void showLoading();

    void hideLoading();

    boolean isLevelSecond();

    void showCollection(List<BusinessCollectionModel.ResultBean> list);
  }
}
