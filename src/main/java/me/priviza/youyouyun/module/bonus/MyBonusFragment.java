/*
 * Displays one month's bonus total and records and lets the user pick another month or invite
 * partners. It forwards every choice to its presenter, which calls back through the contract
 * methods to fill the month label, total and list. The month picker reads its options and current
 * index from the presenter. Choosing an entry calls setCurrentDate, which reloads the data.
 */
package me.priviza.youyouyun.module.bonus;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.BonusModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.pickerview.OptionsPickerView;

/**
 * 我的奖金Fragment
 */
public class MyBonusFragment extends BaseFragment implements MyBonusContract.View {

  private TextView monthTV;
  private TextView bonusTV;
  private RecyclerView recyclerView;
  private MaterialDialog loadingDialog;
  private OptionsPickerView timePickerView;
  /**
   * Set by the presenter's constructor; init calls subscribe without a null check, so setPresenter
   * must have run before init.
   */
  private MyBonusContract.Presenter mPresenter;
  private MyBonusAdapter adapter;

  public static MyBonusFragment newInstance() {
    return new MyBonusFragment();
  }


  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_my_bonus;
  }

  @Override
  protected void init() {
    //iconTV
    UIHelper.setFontType((TextView) get(R.id.mybonus_down_tv), "fonts/iconfonts.ttf");
    //click
    setOnClickListener(this, R.id.mybonus_down_tv, R.id.mybonus_month_tv, R.id.mybonus_earn_tv);
    //TV init
    monthTV = (TextView) get(R.id.mybonus_month_tv);
    bonusTV = (TextView) get(R.id.mybonus_bonus_tv);
    //RV
    recyclerView = (RecyclerView) get(R.id.mybonus_list_rcv);
    recyclerView.setLayoutManager(new LinearLayoutManager(act));
    adapter = new MyBonusAdapter();
    recyclerView.setAdapter(adapter);
    //二级合伙人没有赚钱按钮
    if (SKApplication.getUserModel().getUser().isLevelSecond()) {
      UIHelper.hide(mRootView, R.id.mybonus_earn_tv);
    }

    // Loads the records for the presenter's current month, which is this month while no month has
    // been picked.
    mPresenter.subscribe();
  }

  @Override
  public void setPresenter(MyBonusContract.Presenter presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public void showLoading() {
    // The loading dialog is created on first use and reused afterwards; hideLoading before any
    // showLoading does nothing.
    if (loadingDialog == null) {
      loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
    }
    loadingDialog.show();
  }

  @Override
  public void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void showAlert(String msg) {
    new MaterialDialog.Builder(act)
        .title(R.string.prompt)
        .content(msg)
        .positiveText(R.string.confirm)
        .show();
  }

  @Override
  public void setYearAndMonth(String monthName) {
    monthTV.setText(monthName);
  }

  @Override
  public void setBonusSum(String sum) {
    bonusTV.setText(sum);
  }

  @Override
  public void setBonusRecords(List<BonusModel.ResultBean.BonusesBean> bonuses) {
    adapter.setData(bonuses);
    // Toggles the empty placeholder, shown with a blank message when the month has no records.
    if (bonuses.size() == 0) {
      showEmptyView(R.id.mybonus_empty_llt, true, "");
    } else {
      showEmptyView(R.id.mybonus_empty_llt, false, "");
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // The month label and the arrow icon next to it both open the month picker.
      case R.id.mybonus_month_tv:
      case R.id.mybonus_down_tv:
        showDatePicker();
        break;
      case R.id.mybonus_earn_tv:
        mPresenter.share();

        break;
      default:
    }
  }

  private void showDatePicker() {
    // The picker is built once; its listener passes the first-column index to the presenter, which
    // updates the label and reloads.
    if (timePickerView == null) {
      timePickerView = new OptionsPickerView<String>(act);
      timePickerView.setPicker(mPresenter.getAllDate());
      timePickerView.setCyclic(false);
      timePickerView.setCancelable(true);
      timePickerView.setTitle("可选日期");
      timePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
          mPresenter.setCurrentDate(options1);
        }
      });
    }
    // The options are set again on every opening because the presenter refills the same list after
    // each load. The selection is the stored index, which is -1 until a month has been picked.
    timePickerView.setPicker(mPresenter.getAllDate());
    timePickerView.setSelectOptions(mPresenter.getCurrentDate());
    timePickerView.show();
  }


  @Override
  public void onPause() {
    super.onPause();
    // mPresenter is null if no presenter was ever bound; this presenter's unSubscribe has an empty
    // body.
    if (mPresenter != null) {
      mPresenter.unSubscribe();
    }
  }

  @Override
  public BaseFragment getFragment() {
    return this;
  }
}
