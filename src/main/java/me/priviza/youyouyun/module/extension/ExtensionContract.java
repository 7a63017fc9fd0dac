/*
 * Declares the tabbed marketing screen's view, which only builds its tab menu, and a presenter
 * with no methods of its own.
 */
package me.priviza.youyouyun.module.extension;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * 体验营销Contract
 */

public interface ExtensionContract {
    interface View extends BaseView<Presenter> {
        void setTabMenu();
    }

    interface Presenter extends BasePresenter {

    }
}
