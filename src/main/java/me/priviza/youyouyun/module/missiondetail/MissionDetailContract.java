/*
 * Defines the two halves of the mission-detail screen. The View's set*View methods wire widgets
 * once, and its show*View methods fill them with loaded data. The View also supplies inputs (the
 * detail id and the comment text) and shows loading and success states. The Presenter takes user
 * actions from the View: publish, finish, send and delete comment. Its set* methods take the parts
 * of a loaded detail model.
 */
package me.priviza.youyouyun.module.missiondetail;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.MissionDetailModel;

public interface MissionDetailContract {

    interface Presenter extends BasePresenter {

        void getMissionDetail();

        void deleteComment(String id);

        void sendComment();

        void sendMission();

        void finishMission();

        void setMissionDetail(MissionDetailModel detailModel);

        void setChildMission(List<MissionDetailModel.ResultBean.ChildScheduleListBean> childScheduleListBeen);

        void setParticipant(MissionDetailModel.ResultBean resultBean, List<MissionDetailModel.ResultBean.UsersListBean> usersListBeen);

        void setReceiver(List<MissionDetailModel.ResultBean.ReceiveUserListBean> receiveUserListBeen);

        void setComment(List<MissionDetailModel.ResultBean.ScheduleDetailListBean> scheduleDetailListBeen);
    }

    interface View extends BaseView<Presenter> {

        /**
         * The id of the schedule to load, supplied by the View so the Presenter does not have to
         * track it.
         */
        String getDetailId();

        void setMissionView();

        void showMissionView(MissionDetailModel.ResultBean.ScheduleBean scheduleBean);

        void setChildMissionView();

        void showChildMissionView(List<MissionDetailModel.ResultBean.ChildScheduleListBean> childScheduleListBeen);

        void setParticipantView();

        void showParticipantView(List<MissionDetailModel.ResultBean.UsersListBean> usersListBeen);

        void setReceiverView();

        void showReceiverView(List<MissionDetailModel.ResultBean.ReceiveUserListBean> receiveUserListBeen);

        void setCommentView();

        void showCommentView(List<MissionDetailModel.ResultBean.ScheduleDetailListBean> scheduleDetailListBeen);

        void setCommentBar();

        /**
         * Pulled on demand, so it returns whatever is in the input field at the moment of the
         * call.
         */
        String getCommentText();

        void showLoading();

        void hideLoading();

        void showSuccess();
    }
}
