/*
 * Pairs the team list screen with its presenter. The presenter receives the loaded partner model
 * through setTeam and pushes its partner list to the view's showTeamView. The view switches its
 * loading indicator on and off and prepares the list widget in setTeamView.
 */
package me.priviza.youyouyun.module.contacts.contactsteam;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.PartnerModel;

public interface ContactsTeamContract {
  interface View extends BaseView<Presenter> {

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

    /**
     * 设置团队列表
     */
    void setTeamView();

    /**
     * 显示团队列表
     *
     * @param partners 团队信息
     */
    void showTeamView(List<PartnerModel.ResultBean> partners);
  }

  interface Presenter extends BasePresenter {

    /**
     * 设置 兼职销售员数据
     *
     * @param partners 兼职销售员数据
     */
    void setTeam(PartnerModel partners);

  }
}
