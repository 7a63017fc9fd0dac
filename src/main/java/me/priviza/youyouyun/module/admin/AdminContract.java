/*
 * Pairs the admin view, which exposes order and report navigation, with a presenter that adds
 * nothing beyond BasePresenter.
 */
package me.priviza.youyouyun.module.admin;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface AdminContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<AdminContract.Presenter> {

        void toAdminOrder();

        void toAdminReport();
    }
}
