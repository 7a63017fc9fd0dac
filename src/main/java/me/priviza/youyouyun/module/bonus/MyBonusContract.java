/*
 * Declares the view and presenter pair for the bonus screen. The view shows loading, alerts, the
 * selected month, the month total and the record list. The presenter tracks the selected month as
 * an index into the list it returns from getAllDate, and starts sharing.
 */
package me.priviza.youyouyun.module.bonus;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.BonusModel;

/**
 * 我的奖金 Contract
 */
public interface MyBonusContract {


  interface View extends BaseView<Presenter> {

    void showLoading();

    void hideLoading();

    void showAlert(String msg);

    void setYearAndMonth(String monthName);

    void setBonusSum(String sum);

    void setBonusRecords(List<BonusModel.ResultBean.BonusesBean> bonuses);

    BaseFragment getFragment();
  }


  interface Presenter extends BasePresenter {

    void setCurrentDate(int index);
    
    int getCurrentDate();

    ArrayList<String> getAllDate();

    void share();
  }
}
