/*
 * Hosts the counter screen. init reuses the fragment already in the content container if the
 * fragment manager has one, otherwise it creates one. It then commits the fragment and creates a
 * CounterPresenter for it.
 */
package me.priviza.youyouyun.module.counter;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * Purpose : 我的柜台
 */
public class CounterActivity extends BaseActivity {

  @Override protected int getLayoutResId() {
    return R.layout.activity_counter;
  }

  @Override protected void init() {
    CounterFragment counterFragment = (CounterFragment) getFragment(R.id.counter_content_flt);
    if (counterFragment == null) {
      counterFragment = CounterFragment.newInstance();
    }
    commitFragment(R.id.counter_content_flt, counterFragment);

    new CounterPresenter(counterFragment);
  }
}
