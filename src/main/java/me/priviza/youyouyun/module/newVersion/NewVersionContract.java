/*
 * Pairs the intro screen's view and presenter, each exposing a single step toward login.
 */
package me.priviza.youyouyun.module.newVersion;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface NewVersionContract {

	interface Presenter extends BasePresenter {

		void toLogin();
	}

	interface View extends BaseView<Presenter> {

		void toLogin();
	}
}
