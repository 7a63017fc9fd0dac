/*
 * Pairs the counter view and presenter; neither declares anything beyond its base interface.
 */
package me.priviza.youyouyun.module.counter;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface CounterContract {
  interface View extends BaseView<Presenter> {

  }

  interface Presenter extends BasePresenter {

  }
}
