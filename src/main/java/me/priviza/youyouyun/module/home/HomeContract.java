/*
 * Defines the home screen contract between view and presenter. The View side exposes the loading
 * spinner, the scroll-limit reset and getters for the greeting, date, two message rows and unread
 * dot. It also shows or hides the recommended, product and scrolling-message sections. The
 * Presenter side has a single data request whose flag tells a refresh from a normal load.
 */
package me.priviza.youyouyun.module.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.MessageModel;
import me.priviza.youyouyun.model.ProductModel;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        /**
         * Recomputes how far the scroll-driven animation may run, for use after content size
         * changes.
         */
        void resetCanScrollY();

        TextView getDateDesTv();

        TextView getDateTv();

        LinearLayout oneMessageLlt();

        TextView oneContentTv();

        TextView oneDateTv();

        LinearLayout twoMessageLlt();

        TextView twoContentTv();

        TextView twoDateTv();

        android.view.View pointV();

        String getDateDes();

        String getDate();

        void showRecommend(List<ProductModel.ResultBeanX.ResultBean> list);

        void hideRecommend();

        void showProduct(List<ProductModel.ResultBeanX.ResultBean> list);

        void hideProduct();

        void showMessage(List<String> list);

        void hideMessage();

        /**
         * Takes full message records rather than plain strings, so the view can fill the two
         * message rows, their dates and the unread dot.
         */
        void showMessage2(List<MessageModel.ResultBean> list);


    }

    interface Presenter extends BasePresenter {

        /**
         * isRefresh is true from refreshData and false from requestNetwork, which also backs
         * pull-to-refresh.
         */
        void getData(boolean isRefresh);

    }
}
