/*
 * Loads one mission's detail using the id the view supplies, hands each part of it to the view,
 * and sends publish, finish, add-comment and delete-comment requests for that same mission. Every
 * request goes through RxManager.doSubscribe with an RxSubscriber whose loading hooks forward to
 * the view. getMissionDetail passes the response to setMissionDetail, which splits it into
 * schedule, participants (with child missions), receivers and comments. Each of the four write
 * requests calls subscribe() when the response status is 0, so the whole detail is fetched again
 * and redrawn; any other status, or an error, shows a toast instead. The presenter keeps no state
 * beyond the view reference, and unSubscribe does nothing.
 */
package me.priviza.youyouyun.module.missiondetail;

import android.text.TextUtils;

import java.util.List;

import io.reactivex.Observable;
import me.priviza.youyouyun.api.mission.Mission;
import me.priviza.youyouyun.api.mission.MissionParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MissionDetailModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class MissionDetailPresenter implements MissionDetailContract.Presenter {

    /**
     * The view given to the constructor; every request reads the mission id from it and reports
     * results and loading state back to it.
     */
    private MissionDetailContract.View mView;

    public MissionDetailPresenter(MissionDetailContract.View view) {
        mView = view;
        // Registers this presenter with the view so the view can call subscribe and the action
        // methods.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Starting the presenter only loads the detail; the write requests reuse this same call to
        // refresh the screen after a successful change.
        getMissionDetail();
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getMissionDetail() {
        // The id is read each time the method runs, so a reload triggered after a write uses
        // whatever id the view returns at that moment.
        String detailId = mView.getDetailId();
        Observable<MissionDetailModel> detailObservable = NetManager.create(Mission.class)
                .detail(MissionParams.createId(detailId));

        // The subscriber's showLoading and hideLoading forward to the view, so the view's progress
        // state follows the request from start to finish.
        RxManager.getInstance().doSubscribe(mView, detailObservable, new RxSubscriber<MissionDetailModel>
                (true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onNext(MissionDetailModel missionDetailModel) {
                // The view is filled with every available section before showSuccess is called.
                setMissionDetail(missionDetailModel);
                mView.showSuccess();
            }

            // A failed load shows a toast, like the other requests.
            @Override
            protected void _onError() {
                UIHelper.showToast("加载失败");
            }
        });

    }

    @Override
    public void setMissionDetail(MissionDetailModel missionDetailModel) {
        // A null model returns without calling any view method. Below, each section is passed on
        // only when its part of the result is non-null; otherwise that section's show method is
        // not called on this load.
        if (missionDetailModel != null) {
            MissionDetailModel.ResultBean result = missionDetailModel.getResult();

            MissionDetailModel.ResultBean.ScheduleBean scheduleBean = result.getSchedule();
            if (scheduleBean != null) {
                //任务详情
                mView.showMissionView(scheduleBean);
            }

            // Child missions are handled inside setParticipant, so they reach the view only when
            // the users list is also non-null.
            List<MissionDetailModel.ResultBean.UsersListBean> usersList = result.getUsersList();
            if (usersList != null) {
                //参与人员
                setParticipant(result,usersList);
            }

            List<MissionDetailModel.ResultBean.ReceiveUserListBean> receiveUserList = result.getReceiveUserList();
            if (receiveUserList != null) {
                //接收人
                setReceiver(receiveUserList);
            }

            List<MissionDetailModel.ResultBean.ScheduleDetailListBean> scheduleDetailList = result.getScheduleDetailList();
            if (scheduleDetailList != null) {
                //评论
                setComment(scheduleDetailList);
            }
        }
    }

    @Override
    public void setChildMission(List<MissionDetailModel.ResultBean.ChildScheduleListBean> list) {
        mView.showChildMissionView(list);
    }

    @Override
    public void setParticipant(MissionDetailModel.ResultBean resultBean,List<MissionDetailModel.ResultBean.UsersListBean> list) {
        mView.showParticipantView(list);
        // The child list is read from the same result object, after the participants have been
        // shown.
        List<MissionDetailModel.ResultBean.ChildScheduleListBean> childScheduleList = resultBean.getChildScheduleList();
        if (childScheduleList != null) {
            setChildMission(childScheduleList);
        }
    }

    @Override
    public void setReceiver(List<MissionDetailModel.ResultBean.ReceiveUserListBean> list) {
        mView.showReceiverView(list);
    }

    @Override
    public void setComment(List<MissionDetailModel.ResultBean.ScheduleDetailListBean> list) {
        mView.showCommentView(list);
    }

    @Override
    public void sendMission() {
        String detailId = mView.getDetailId();
        Observable<CommonModel> publishObservable = NetManager.create(Mission.class)
                .publish(MissionParams.createId(detailId));

        RxManager.getInstance().doSubscribe(mView, publishObservable, new RxSubscriber<CommonModel>
                (true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                UIHelper.showToast("发布失败");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                // Status 0 is the only value treated as success; the call is qualified with
                // MissionDetailPresenter.this so it reaches the presenter's subscribe and not a
                // member of the anonymous subscriber.
                if (commonModel.getStatus() == 0) {
                    MissionDetailPresenter.this.subscribe();
                } else {
                    UIHelper.showToast("发布失败");
                }
            }
        });
    }

    /**
     * Calls the accomplish endpoint with the mission id, then reloads on status 0.
     */
    @Override
    public void finishMission() {
        String detailId = mView.getDetailId();
        Observable<CommonModel> finishObservable = NetManager.create(Mission.class)
                .complate(MissionParams.createId(detailId));

        RxManager.getInstance().doSubscribe(mView, finishObservable, new RxSubscriber<CommonModel>
                (true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                UIHelper.showToast("完成任务失败");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                    MissionDetailPresenter.this.subscribe();
                } else {
                    UIHelper.showToast("完成任务失败");
                }
            }
        });
    }

    @Override
    public void sendComment() {
        String detailId = mView.getDetailId();
        String commentText = mView.getCommentText();
        // TextUtils.isEmpty covers both null and "", so either one stops here with a toast and no
        // request is sent.
        if (TextUtils.isEmpty(commentText)) {
            UIHelper.showToast("评论不能为空");
            return;
        }
        Observable<CommonModel> addCommentObservable = NetManager.create(Mission.class)
                .addComment(MissionParams.createAddComment(detailId,commentText));

        RxManager.getInstance().doSubscribe(mView, addCommentObservable, new RxSubscriber<CommonModel>
                (true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                UIHelper.showToast("评论失败");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                    MissionDetailPresenter.this.subscribe();
                } else {
                    UIHelper.showToast("评论失败");
                }
            }
        });
    }

    @Override
    public void deleteComment(String detailId) {
        // The mission id comes from the view, while the method's argument is passed as the second
        // value to createDeleteComment, so both ids go out in one request.
        String missionId = mView.getDetailId();
        Observable<CommonModel> observable = NetManager.create(Mission.class)
                .deleteComment(MissionParams.createDeleteComment(missionId,detailId));

        RxManager.getInstance().doSubscribe(mView, observable, new RxSubscriber<CommonModel>
                (true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                UIHelper.showToast("删除评论失败");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                    MissionDetailPresenter.this.subscribe();
                } else {
                    UIHelper.showToast("删除评论失败");
                }
            }
        });
    }
}
