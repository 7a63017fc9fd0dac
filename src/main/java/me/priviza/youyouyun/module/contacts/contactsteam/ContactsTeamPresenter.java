/*
 * Loads the team partners from the Partner list endpoint and hands them to the fragment. The
 * constructor registers the presenter with its view. subscribe starts the request through
 * RxManager with a subscriber whose callbacks show and hide the view's loading indicator. Each
 * received model goes through setTeam, which forwards the result list only when both the model and
 * the list are non-null.
 */
package me.priviza.youyouyun.module.contacts.contactsteam;

import java.util.List;

import me.priviza.youyouyun.api.partner.Partner;
import me.priviza.youyouyun.api.partner.PartnerParams;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class ContactsTeamPresenter implements ContactsTeamContract.Presenter {

  private ContactsTeamContract.View mView;

  public ContactsTeamPresenter(ContactsTeamContract.View view) {
    this.mView = view;
    mView.setPresenter(this);
  }

  @Override public void setTeam(PartnerModel team) {
    // A null model or null result list leaves the view untouched, so the list already shown stays.
    if (team != null) {
      List<PartnerModel.ResultBean> result = team.getResult();
      if (result != null) {
        mView.showTeamView(result);
      }
    }
  }

  @Override public void subscribe() {
    // 获取团队
    RxManager.getInstance().doSubscribe(mView,
        NetManager.create(Partner.class).list(PartnerParams.createNormal()),
        new RxSubscriber<PartnerModel>(true, false) {
          @Override protected void hideLoading() {
            mView.hideLoading();
          }

          @Override protected void showLoading() {
            mView.showLoading();
          }

          @Override protected void _onError() {
            // On error only the loading indicator is hidden; the list is left as it was.
            mView.hideLoading();
          }

          @Override protected void _onNext(PartnerModel model) {
            setTeam(model);
          }
        });
  }

  @Override public void unSubscribe() {

  }
}
