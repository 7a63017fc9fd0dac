/*
 * Pairs the partner-list view and presenter: the presenter drives the loading spinner and hands
 * buddy lists to showPartnerView, while the view forwards search text to search.
 */
package me.priviza.youyouyun.module.contacts.contactspartner;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.BuddyModel;

public interface ContactsPartnerContract {

  interface View extends BaseView<Presenter> {

    void showLoading();

    void hideLoading();

    void setPartnerView();

    void showPartnerView(List<BuddyModel.ResultBean> list);
  }

  interface Presenter extends BasePresenter {

    void setPartner(BuddyModel o);

    void search(String keyTxt);
  }
}
