/*
 * Shows the event list in a swipe-to-refresh RecyclerView and reloads it through the presenter on
 * start and on every pull. The presenter pushes results into showEventView, which keeps a local
 * copy that the click handlers index by position. A tap opens the event detail web page with the
 * first poster path. A long press passes the same link to ClipboardUtils as an Event.
 */
package me.priviza.youyouyun.module.eventinvitation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.EventModel;
import me.priviza.youyouyun.util.ClipboardUtils;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UrlUtils;

/**
 * destination : 活动邀请Fragment
 */

public class EventInvitationFragment extends BaseFragment implements EventInvitationContract.View,
    SwipeRefreshLayout.OnRefreshListener,CommonAdapter.OnItemClickListener,CommonAdapter.OnItemLongClickListener{

    private EventInvitationContract.Presenter mPresenter;
    private EventInvitationAdapter mEventInvitationAdapter;
    private SwipeRefreshLayout mEventRefreshLayout;
    /**
     * This copy of the last shown results is what the click handlers read by adapter position, so
     * it must stay in step with the adapter's data.
     */
    private List<EventModel.ResultBean> list = new ArrayList<>();

    public static EventInvitationFragment newInstance(boolean isCloud){
        EventInvitationFragment eventInvitationFragment = new EventInvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCloud",isCloud);
        eventInvitationFragment.setArguments(bundle);
        return eventInvitationFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_event_invitation;
    }

    @Override protected void init() {
        // The layout's root view must itself be a SwipeRefreshLayout, or this cast throws
        // ClassCastException.
        mEventRefreshLayout = (SwipeRefreshLayout) mRootView;
        mEventRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mEventRefreshLayout.setOnRefreshListener(this);
        setEventView();
        // The first load starts here only when a presenter is already attached. Pages restored in
        // ExtensionFragment start their load from its instantiateItem instead.
        if (mPresenter != null){
            mPresenter.subscribe();
        }
    }

    @Override public void setPresenter(EventInvitationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override public void onClick(android.view.View v) {
        switch (v.getId()){
            case R.id.event_invitation_content_rv:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null){
            mPresenter.subscribe();
        }
    }


    @Override
    public boolean getIsCloud() {
        // Requires the arguments Bundle set by newInstance. Without it, getArguments() returns
        // null and this line fails.
        return getArguments().getBoolean("isCloud",false);
    }

    @Override
    public void setEventView() {
        RecyclerView recyclerView = get(R.id.event_invitation_content_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));

        mEventInvitationAdapter = new EventInvitationAdapter();
        recyclerView.setAdapter(mEventInvitationAdapter);

        mEventInvitationAdapter.setOnItemClickListener(this);
        mEventInvitationAdapter.setOnItemLongClickListener(this);
    }

    @Override
    public void showEventView(List<EventModel.ResultBean> list) {
        // The same list instance is refilled rather than replaced, so the handlers always read the
        // latest results.
        this.list.clear();
        this.list.addAll(list);
        mEventInvitationAdapter.setData(list);
        // An empty result shows the empty layout over the list, and any non-empty result hides it
        // again.
        if (list.size() == 0){
            showEmptyView(R.id.event_invitation_empty_llt,true,"");
        }else{
            showEmptyView(R.id.event_invitation_empty_llt,false,"");
        }
    }

    @Override
    public void showLoading() {
        mEventRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mEventRefreshLayout.setRefreshing(false);
    }

    @Override public void onItemClick(android.view.View view,int position) {
        // imagePath holds a JSON array of strings; only its first entry is used, and an empty or
        // missing array gives an empty string.
        System.out.println(firstImagePath(position));
        // For example, with isCloud false the link ends in "&mobile=1&imagePath=<encoded
        // path>&trans=false". The flag is written as the literal true or false.
        CommonsUtils.toWeb(getContext(), HtmlUrlUtils
            .getURL_Promotion_EventsInvitation_Detail(list.get(position).getId())
            + "&mobile=1&imagePath="
            + UrlUtils.encode(firstImagePath(position))
            + "&trans="+ getIsCloud());
    }

    @Override
    public boolean onItemLongClick(android.view.View view, int position) {

        // Builds the same link as a tap but without the trans parameter, and hands it to
        // ClipboardUtils with the event id. Returning true consumes the long press so no click
        // follows.
        ClipboardUtils
            .tryToGetShortUrl(list.get(position).getId(),
                HtmlUrlUtils.getURL_Promotion_EventsInvitation_Detail(list.get(position).getId())+"&mobile=1&imagePath="
                    + UrlUtils.encode(firstImagePath(position)), ClipboardUtils.Type.Event);
        return true;
    }

    private String firstImagePath(int position) {
        // The JSON is parsed again on every call. For example, ["a.jpg","b.jpg"] yields "a.jpg".
        List<String> paths = JSON.parseArray(list.get(position).getImagePath(), String.class);
        return paths == null || paths.isEmpty() ? "" : paths.get(0);
    }
}
