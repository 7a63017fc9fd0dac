/*
 * Sets the contract for the message-center screen: the view shows or hides a loading state and
 * displays a message list, while the presenter adds nothing beyond its base.
 */
package me.priviza.youyouyun.module.messagecenter;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.MessageModel;

public interface MessageCenterContract {
    interface View extends BaseView<Presenter> {
        void hideLoading();

        void showLoading();

        void showMessage(List<MessageModel.ResultBean> list);
    }

    interface Presenter extends BasePresenter {

    }
}
