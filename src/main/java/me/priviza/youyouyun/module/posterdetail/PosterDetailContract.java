/*
 * Defines how the poster detail view and presenter talk to each other. The view gives loading and
 * alert display, the layout to capture, the poster image source and its fragment, and the
 * presenter gives save.
 */
package me.priviza.youyouyun.module.posterdetail;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

/**
 * 海报详情
 */

public interface PosterDetailContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showAlert(String msg);

        android.view.View getMainView();

        String getImage();

        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {

        void save();
    }
}
