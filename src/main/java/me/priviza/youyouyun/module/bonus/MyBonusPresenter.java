/*
 * Loads one month's bonuses over the network and pushes the month total, the records and the list
 * of available months to the view. The selected month is stored as an index into dateList. Each
 * successful response refills that list from the server's month list. An index of -1 stands for
 * the current month, formatted as yyyy-MM. Picking a month in the view calls setCurrentDate, which
 * updates the label and calls subscribe again.
 */
package me.priviza.youyouyun.module.bonus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.bonus.Bonus;
import me.priviza.youyouyun.api.bonus.BonusParams;
import me.priviza.youyouyun.model.BonusModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * 我的奖金 Presenter
 */
public class MyBonusPresenter implements MyBonusContract.Presenter {

  private MyBonusContract.View mView;
  /**
   * -1 until the user picks a month; otherwise it is a position in dateList.
   */
  private int date = -1;
  private ArrayList<String> dateList = new ArrayList<>();

  public MyBonusPresenter(MyBonusContract.View view) {
    this.mView = view;
    mView.setPresenter(this);
  }


  @Override
  public void subscribe() {
    final String currentDate;
    // With no selection the request uses the device's current month in yyyy-MM form; otherwise it
    // uses the string at the chosen position.
    if (date < 0) {
      currentDate = getThisMonth();
    } else {
      currentDate = dateList.get(date);
    }
    RxManager.getInstance().doSubscribe(mView,
        NetManager.create(Bonus.class).list(BonusParams.create(currentDate)),
        new RxSubscriber<BonusModel>(true, false) {
          @Override
          protected void showLoading() {
            mView.showLoading();
          }

          @Override
          protected void hideLoading() {
            mView.hideLoading();
          }

          @Override
          protected void _onError() {
            mView.showAlert("抱歉，奖金加载失败，请稍后重试。");
          }

          @Override
          protected void _onNext(BonusModel bonusModel) {
            // Only status 0 counts as success; any other status shows the same alert as a network
            // failure.
            if (bonusModel.getStatus() == 0) {
              parse(bonusModel.getResult());
            } else {
              mView.showAlert("抱歉，奖金加载失败，请稍后重试。");
            }
          }
        });
  }


  private String getThisMonth() {
    return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date());
  }

  @Override
  public void unSubscribe() {
  }

  private void parse(BonusModel.ResultBean result) {
    // The list is cleared and refilled in place, so the picker, which holds the same list object,
    // sees the new months. The stored index is kept as-is and now refers to a position in the new
    // list.
    dateList.clear();
    dateList.addAll(result.getYearMonths());
    mView.setBonusSum(String.valueOf(result.getMonthBonus()));
    mView.setBonusRecords(result.getBonuses());
  }

  @Override
  public void setCurrentDate(int index) {
    date = index;
    // The label shows the localized this-month string when the chosen value equals today's
    // yyyy-MM; otherwise it shows the raw yyyy-MM value.
    final String currentDate = dateList.get(date);
    if (getThisMonth().equals(currentDate)) {
      mView.setYearAndMonth(mView.getFragment().getString(R.string.mybonus_month));
    } else {
      mView.setYearAndMonth(currentDate);
    }
    subscribe();
  }

  @Override
  public int getCurrentDate() {
    return date;
  }

  @Override
  public ArrayList<String> getAllDate() {
    // Before any load succeeds the list is empty, so it is seeded with the current month to give
    // the picker at least one entry.
    if (dateList.isEmpty()) {
      dateList.add(CommonsUtils.dateFormat("yyyy-MM", System.currentTimeMillis()));
    }
    return dateList;
  }

  @Override
  public void share() {
    // Opens the partner invitation flow from the fragment's hosting activity.
    CommonsUtils.invitePartners(mView.getFragment().getActivity());
  }

}
