/*
 * Counter page fragment that inflates fragment_counter and keeps the presenter passed to
 * setPresenter. Its init and onClick bodies are empty.
 */
package me.priviza.youyouyun.module.counter;

import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;

/**
 * Purpose : 柜台
 */
public class CounterFragment extends BaseFragment implements CounterContract.View {
  private CounterContract.Presenter mPresenter;

  public static CounterFragment newInstance() {
    return new CounterFragment();
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_counter;
  }

  @Override protected void init() {

  }

  @Override public void onClick(View v) {

  }

  @Override public void setPresenter(CounterContract.Presenter presenter) {
    mPresenter = presenter;
  }

}
