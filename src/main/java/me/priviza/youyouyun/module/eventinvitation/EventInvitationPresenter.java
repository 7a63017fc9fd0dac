/*
 * Loads the event list for one view and clears pending event push notices. The constructor
 * registers itself with the view, so a page only needs to construct it. subscribe chooses the
 * cross or normal request by the view's isCloud flag and runs it through RxManager. The subscriber
 * drives the view's loading spinner and passes each result to setEvent, which unwraps the result
 * list into showEventView.
 */
package me.priviza.youyouyun.module.eventinvitation;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

import me.priviza.youyouyun.api.promotion.Promotion;
import me.priviza.youyouyun.api.promotion.PromotionParams;
import me.priviza.youyouyun.model.EventModel;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.CommonsUtils;

public class EventInvitationPresenter implements EventInvitationContract.Presenter{

    private EventInvitationContract.View mView;

    public EventInvitationPresenter(EventInvitationContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        boolean isCloud = mView.getIsCloud();
        // For example, a cloud view gets Event.createCross() and every other view gets
        // Event.create().
        PromotionParams.Event event = isCloud ? PromotionParams.Event.createCross() : PromotionParams.Event.create();
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Promotion.class).eventList(event), new RxSubscriber<EventModel>(true,false){

            @Override protected void hideLoading() {
                mView.hideLoading();
            }

            @Override protected void showLoading() {
                mView.showLoading();
            }

            @Override protected void _onNext(EventModel model) {
                setEvent(model);
            }

            @Override protected void _onError() {

            }
        });
        // These steps run in subscribe itself, outside the subscriber callbacks, so they don't
        // depend on the response. The broadcast lets ExtensionFragment refresh its tab badges.
        if (!isCloud) {
            CommonsUtils.clearPushMessage(MainActivity.getEventMessageIds());   //删除消息
            MainActivity.clearPushCount(PushKey.Event);
            CommonsUtils.sendBroadCast(getContext(),"BROADCAST_REFRESH_MESSAGE");
        }
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void setEvent(EventModel eventModel) {
        // A null model is ignored, and the view keeps whatever it showed before.
        if (eventModel != null){
            List<EventModel.ResultBean> list = eventModel.getResult();
            mView.showEventView(list);
        }
    }

    private Context getContext() {
        // The view must be a support Fragment for this cast to work.
        return ((Fragment) mView).getContext();
    }
}
