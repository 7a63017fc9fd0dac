package me.priviza.youyouyun.module.messagecenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.priviza.youyouyun.api.message.Message;
import me.priviza.youyouyun.api.message.MessageParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MessageModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class MessageCenterPresenter implements MessageCenterContract.Presenter {

    private MessageCenterContract.View mView;

    public MessageCenterPresenter(MessageCenterContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Fetches every message in one request, with Short.MAX_VALUE (32767) as the second
        // argument.
        NetManager.create(Message.class)
                .getMessageList(new MessageParams(-1, Short.MAX_VALUE, -1, 0, true))
                .flatMap(new Function<MessageModel, ObservableSource<MessageModel>>() {
                    @Override
                    public ObservableSource<MessageModel> apply(@NonNull final MessageModel messageModel) throws Exception {
                        // Collects the ids of unread messages (receiveStatus 0) so they can be
                        // marked read before the list is shown.
                        List<String> ids = new ArrayList<>();
                        if(messageModel != null && messageModel.getResult() != null && messageModel.getResult().size() > 0){
                            for (MessageModel.ResultBean bean : messageModel.getResult()) {
                                if(bean.getReceiveStatus()==0){//未读消息
                                    ids.add(String.valueOf(bean.getId()));
                                }
                            }
                        }
                        if(ids.size() > 0){
                            // The read response is discarded and the fetched list passes on. A
                            // failed read call fails the whole chain, so the list is not shown.
                            return NetManager.create(Message.class).read(new MessageParams.Ids(ids)).map(new Function<CommonModel, MessageModel>() {
                                @Override
                                public MessageModel apply(@NonNull CommonModel commonModel) throws Exception {
                                    return messageModel;
                                }
                            });
                        }
                        // With no unread messages, no read call is made.
                        return Observable.just(messageModel);

                    }
                })
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView)).subscribe(new RxSubscriber<MessageModel>(true,false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(MessageModel model) {
                List<MessageModel.ResultBean> list = model.getResult();
                // Sorts in place, newest sendTime first.
                Collections.sort(list, new Comparator<MessageModel.ResultBean>() {
                    @Override
                    public int compare(MessageModel.ResultBean o, MessageModel.ResultBean t1) {
                        return Long.compare(t1.getSendTime(), o.getSendTime());
                    }
                });
                mView.showMessage(list);
            }


            @Override
            protected void _onError() {
                // Shows the message field inherited from RxSubscriber.
                UIHelper.showToast(message);
            }
        });


    }

    @Override
    public void unSubscribe() {

    }
}
