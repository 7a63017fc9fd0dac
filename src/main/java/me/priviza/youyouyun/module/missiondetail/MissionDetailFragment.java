/*
 * Shows one mission: its status, title, remark and time, its child missions, participant and
 * receiver grids, and comments with an input bar. init wires every widget through the set*View
 * methods and only then subscribes the presenter, so the presenter's show*View calls find their
 * fields ready. The status, publish/finish, comment send and comment delete actions are passed to
 * the presenter after confirmation dialogs where needed. The root stays transparent until
 * showSuccess fades it in, and unSubscribe on pause pairs with subscribe in init.
 */
package me.priviza.youyouyun.module.missiondetail;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.mission.MissionParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.MissionDetailModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.DateUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MissionDetailFragment extends BaseFragment implements MissionDetailContract.View {

    private MissionDetailContract.Presenter mPresenter;

    /**
     * The loading dialog is created on the first showLoading and reused after that.
     */
    private MaterialDialog mProgress;

    private TextView mStatusText, mTitle, mContent, mTime, mCommentCount;
    private EditText mCommentText;
    private Button mStatusBtn;
    private View mTitleView;

    private ChildMissionAdapter mChildMissionAdapter;
    private ParticipantAdapter mParticipantAdapter;
    private ReceiverAdapter mReceiverAdapter;
    private CommentAdapter mCommentAdapter;

    /**
     * The status parsed in showMissionView. onClick treats 0 as publish and any other value as
     * finish.
     */
    private int mStatus;

    public static MissionDetailFragment newInstance(String scheduleId) {
        Bundle bundle = new Bundle();
        bundle.putString("detailId", scheduleId);
        MissionDetailFragment fragment = new MissionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mission_detail;
    }

    @Override
    protected void init() {
        // The screen starts fully transparent, so partly filled views stay hidden until
        // showSuccess animates alpha to 1.
        mRootView.setAlpha(0);
        setMissionView();
        setChildMissionView();
        setParticipantView();
        setReceiverView();
        setCommentView();
        setCommentBar();

        // If no presenter has been set yet, nothing is loaded.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(MissionDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mission_detail_status_btn) {
            // The button is made visible only to the owner at status 0 or 1, so the else branch
            // covers status 1, the finish action.
            if (mStatus == 0) {
                UIHelper.confirmDialog(act, "确认发布该任务？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.sendMission();
                    }
                });
            } else {
                UIHelper.confirmDialog(act, "确认完成该任务？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mPresenter.finishMission();
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public String getDetailId() {
        // The key matches the one written in newInstance, so a fragment created any other way has
        // no arguments to read here.
        return getArguments().getString("detailId");
    }

    @Override
    public void setMissionView() {
        mStatusText = get(R.id.mission_detail_status_tv);
        mStatusBtn = get(R.id.mission_detail_status_btn);
        mTitle = get(R.id.mission_detail_title_tv);
        mTitleView = get(R.id.mission_detail_title_view);
        mContent = get(R.id.mission_detail_content_tv);
        mTime = get(R.id.mission_detail_time_tv);
    }

    @Override
    public void showMissionView(MissionDetailModel.ResultBean.ScheduleBean scheduleBean) {
        // parseInt throws on a non-numeric status. Status 2 is shown in green with the action
        // button hidden; every other status is shown in yellow.
        mStatus = Integer.parseInt(scheduleBean.getStatus());
        mStatusText.setText(String.format(UIHelper.getString(R.string.mission_detail_status), MissionParams.Status.parse(mStatus).getDesc()));
        if (mStatus == 2) {
            mStatusText.setTextColor(UIHelper.getColor(R.color.wechat_green));
            mTitleView.setBackgroundColor(UIHelper.getColor(R.color.wechat_green));
            mStatusBtn.setVisibility(View.GONE);
        } else {
            mStatusText.setTextColor(UIHelper.getColor(R.color.yyy_yellow));
            mTitleView.setBackgroundColor(UIHelper.getColor(R.color.yyy_yellow));
            // Only the mission owner gets the button: status 0 shows publish and status 1 shows
            // finish. In any other case its visibility is left unchanged.
            if (mStatus == 0 && scheduleBean.getUserId().equals(SKApplication.getUserModel().getUser().getUserid())) {
                mStatusBtn.setVisibility(View.VISIBLE);
                mStatusBtn.setText("发布任务");
            } else if (mStatus == 1 && scheduleBean.getUserId().equals(SKApplication.getUserModel().getUser().getUserid())) {
                mStatusBtn.setVisibility(View.VISIBLE);
                mStatusBtn.setText("完成任务");
            }
        }
        // The click listener is attached whatever the status; onClick only reacts to clicks while
        // the button is visible.
        mStatusBtn.setOnClickListener(this);
        mTitle.setText(scheduleBean.getTitle());
        mContent.setText(scheduleBean.getRemark());
        mTime.setText(DateUtils.formatDate(scheduleBean.getSchTime() * 1000L, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void setChildMissionView() {
        RecyclerView recyclerView = get(R.id.mission_detail_child_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.addItemDecoration(new DividerItemDecoration(act, DividerItemDecoration.VERTICAL));
        mChildMissionAdapter = new ChildMissionAdapter();
        recyclerView.setAdapter(mChildMissionAdapter);
    }

    @Override
    public void showChildMissionView(List<MissionDetailModel.ResultBean.ChildScheduleListBean> childScheduleListBeen) {
        // The check compares the button text, so it relies on showMissionView having run first.
        // When there are children, only the finish button is hidden and a publish button stays.
        mChildMissionAdapter.setData(childScheduleListBeen);
        // With child missions, completion happens per child, so hide the main finish button
        if (childScheduleListBeen.size() > 0) {
            if ("完成任务".equals(mStatusBtn.getText())) {
                mStatusBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setParticipantView() {
        RecyclerView recyclerView = get(R.id.mission_detail_participant_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(act, 7));
        mParticipantAdapter = new ParticipantAdapter();
        recyclerView.setAdapter(mParticipantAdapter);
    }

    @Override
    public void showParticipantView(List<MissionDetailModel.ResultBean.UsersListBean> usersListBeen) {
        mParticipantAdapter.setData(usersListBeen);
        // The child adapter filters each child's participants out of this same list, so it has to
        // be passed before child rows are bound.
        mChildMissionAdapter.setUser(usersListBeen);
    }

    @Override
    public void setReceiverView() {
        RecyclerView recyclerView = get(R.id.mission_detail_receiver_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(act, 7));
        mReceiverAdapter = new ReceiverAdapter();
        recyclerView.setAdapter(mReceiverAdapter);
    }

    @Override
    public void showReceiverView(List<MissionDetailModel.ResultBean.ReceiveUserListBean> receiveUserListBeen) {
        mReceiverAdapter.setData(receiveUserListBeen);
    }

    @Override
    public void setCommentView() {
        mCommentCount = get(R.id.mission_detail_comment_count_tv);
        RecyclerView recyclerView = get(R.id.mission_detail_comment_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.addItemDecoration(new DividerItemDecoration(act, DividerItemDecoration.VERTICAL));
        mCommentAdapter = new CommentAdapter();
        recyclerView.setAdapter(mCommentAdapter);
        mCommentAdapter.setOnDeleteListener(new CommentAdapter.OnDeleteListener() {
            @Override
            public void deleteComment(View view, final int position) {
                UIHelper.confirmDialog(act, "确认删除该评论？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The position is looked up in the adapter's current data when the dialog
                        // is confirmed, so the comment's id is read at that moment rather than at
                        // bind time.
                        mPresenter.deleteComment(mCommentAdapter.getData().get(position).getId());
                    }
                });
            }
        });
    }

    @Override
    public void showCommentView(List<MissionDetailModel.ResultBean.ScheduleDetailListBean> scheduleDetailListBeen) {
        // The count shown is the size of the list passed in, so an empty list shows zero.
        mCommentCount.setText(String.format(UIHelper.getString(R.string.mission_comment_count), scheduleDetailListBeen.size()));
        mCommentAdapter.setData(scheduleDetailListBeen);
    }

    @Override
    public void setCommentBar() {
        mCommentText = get(R.id.mission_detail_comment_et);
        mCommentText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An ENTER press produces both a down and an up event. Only the up event sends, so
                // one press sends once. sendComment runs before the field is cleared, so a
                // getCommentText call made during it still sees the typed text.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    mPresenter.sendComment();
                    UIHelper.closeSoftInput(act, mCommentText);
                    mCommentText.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public String getCommentText() {
        return mCommentText.getText().toString();
    }

    @Override
    public void showLoading() {
        if (mProgress == null) {
            mProgress = CommonsUtils.getDefaultLoadingDialog(act);
        }
        mProgress.show();
    }

    @Override
    public void hideLoading() {
        // The null check allows hideLoading to be called before any showLoading without failing.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    public void showSuccess() {
        // Fades the root from transparent to opaque over 600 ms, which makes the filled-in screen
        // appear.
        ObjectAnimator transparent = ObjectAnimator.ofFloat(mRootView, "alpha", 0, 1);
        transparent.setDuration(600).start();
    }

}
