/*
 * Defines the two roles of the event list. The view reports the isCloud flag, builds and fills the
 * list and toggles loading. The presenter passes a fetched model to the view through setEvent.
 */
package me.priviza.youyouyun.module.eventinvitation;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.EventModel;

public interface EventInvitationContract {
    interface View extends BaseView<Presenter>{


        boolean getIsCloud();

        void setEventView();

        void showEventView(List<EventModel.ResultBean> list);

        void showLoading();

        void hideLoading();

    }
    interface Presenter extends BasePresenter{
        void setEvent(EventModel eventModel);
    }
}
