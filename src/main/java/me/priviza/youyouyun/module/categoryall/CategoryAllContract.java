/*
 * Presenter and View interfaces for the category list; the view supplies the JSON it was given.
 */
package me.priviza.youyouyun.module.categoryall;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface CategoryAllContract {

    interface Presenter extends BasePresenter {

    }

    interface
    View
            extends BaseView<Presenter> {

        String getJson();
    }

}
