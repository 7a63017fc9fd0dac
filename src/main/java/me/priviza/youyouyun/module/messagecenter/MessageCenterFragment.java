/*
 * Shows the message list in a RecyclerView inside a pull-to-refresh layout. The first init and
 * every pull both call the presenter's subscribe, and the presenter reports back through
 * showLoading, hideLoading and showMessage. An empty-state block shows when the list is null or
 * empty and hides otherwise, and the presenter is unsubscribed when the fragment is destroyed.
 */
package me.priviza.youyouyun.module.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.MessageModel;

public class MessageCenterFragment extends BaseFragment implements MessageCenterContract.View, SwipeRefreshLayout
        .OnRefreshListener {

    private MessageCenterContract.Presenter mPresenter;
    private SwipeRefreshLayout              mRefreshLayout;
    private MessageAdapter                  mMessageAdapter;

    public static MessageCenterFragment newInstance() {
        return new MessageCenterFragment();
    }

    @Override
    protected void init() {
        mRefreshLayout = get(R.id.message_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        RecyclerView rvMessage = get(R.id.message_content_rv);
        // setHasFixedSize tells RecyclerView that content changes do not change its own size, so
        // it can skip re-measuring.
        rvMessage.setHasFixedSize(true);
        rvMessage.setLayoutManager(new LinearLayoutManager(act));
        mMessageAdapter = new MessageAdapter();
        rvMessage.setAdapter(mMessageAdapter);
        // The presenter must be set before init for the first load to run; without one, nothing
        // loads here or on pull.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_center;
    }

    @Override
    public void setPresenter(MessageCenterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown with the refresh spinner itself, so a pull and a presenter-driven load
        // look the same.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(List<MessageModel.ResultBean> list) {
        // The list goes to the adapter before the empty check, even when it is null.
        mMessageAdapter.setData(list);
        if (list != null && list.size() > 0) {
            showEmptyView(R.id.message_empty_llt, false, "");
        } else {
            showEmptyView(R.id.message_empty_llt, true, "暂未有新消息");
        }
    }
}
