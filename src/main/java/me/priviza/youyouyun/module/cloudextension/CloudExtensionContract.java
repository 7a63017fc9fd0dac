/*
 * Presenter and View interfaces for this screen; both only inherit their base members.
 */
package me.priviza.youyouyun.module.cloudextension;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface CloudExtensionContract {

    interface Presenter extends BasePresenter {

    }

    interface
    View
            extends BaseView<Presenter> {

    }

}
