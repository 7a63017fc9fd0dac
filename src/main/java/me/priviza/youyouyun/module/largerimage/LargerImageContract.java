/*
 * Contract for the image viewer: the presenter saves or shares one image path, and the view shows
 * dialogs and exposes its fragment so the presenter can reach an activity and a Context.
 */
package me.priviza.youyouyun.module.largerimage;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface LargerImageContract {

    interface Presenter extends BasePresenter {
        /**
         * 保存图片到本地并刷新相册
         */
        void saveImage(String path);

        /**
         * 调用社会化分享
         */
        void shareImage(String path);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 展示message
         * @param message
         */
        void showAlert(String message);

        /**
         * 展示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();

        /**
         * The presenter uses this to get the Context it needs for Glide and sharing.
         */
        BaseFragment getFragment();
    }

}
