/*
 * Shows the award list with pull-to-refresh, an empty-state view and a tips dialog, and passes an
 * award's detail URL to CommonsUtils.toWeb when a row is tapped. The isCloud choice is stored in
 * the fragment arguments, and the presenter reads it back through isCloud. Data is requested once
 * in init and again on every refresh through the presenter's subscribe, and unSubscribe runs in
 * onDestroy.
 */
package me.priviza.youyouyun.module.award;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.AwardModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

public class AwardFragment extends BaseFragment implements AwardContract.View, SwipeRefreshLayout.OnRefreshListener, CommonAdapter.OnItemClickListener {

    private SwipeRefreshLayout mRefreshLayout;

    private AwardAdapter adapter;
    private AwardContract.Presenter mPresenter;
    private MaterialDialog tipsDialog;

    /**
     * Storing the flag in the arguments Bundle lets it survive when the system re-creates the
     * fragment, which a plain field would not.
     */
    public static AwardFragment newInstance(boolean isCloud) {
        AwardFragment fragment = new AwardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCloud", isCloud);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化View
     */
    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.award_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        // The fragment is the click listener both for this button and, later, for the dialog's
        // hide button, so onClick tells them apart by view id.
        setOnClickListener(this, R.id.award_tips_dialog_btn);
        setAwardView();
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    /**
     * 获取当前Fragment的布局
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_award;
    }

    @Override
    public void setPresenter(AwardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.award_tips_dialog_btn:
                showTipsDialog();
                break;
            case R.id.dialog_award_tips_hide_btn:
                if (tipsDialog != null) tipsDialog.dismiss();
                break;
        }
    }

    private void showTipsDialog() {
        try {
            if (tipsDialog == null) {
                // The dialog is built once and kept, with its custom view wrapped in a scroll view
                // by the true argument; later taps call show on the same instance. Any exception
                // during building or showing is printed and swallowed.
                tipsDialog = new MaterialDialog.Builder(act).customView(R.layout.dialog_award_tips, true).show();
                tipsDialog.getWindow().findViewById(R.id.dialog_award_tips_hide_btn).setOnClickListener(AwardFragment.this);
            } else {
                tipsDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
    public boolean isCloud() {
        // Reads the flag set by newInstance, defaulting to false if the key is absent.
        return getArguments().getBoolean("isCloud", false);
    }

    @Override
    public void showLoading() {
        // The null check covers calls that arrive before init has found the refresh layout.
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (mRefreshLayout != null)
            mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setAwardView() {
        RecyclerView recyclerView = get(R.id.award_content_rv);
        //设置恒定的宽高,无需重新计算
        recyclerView.setHasFixedSize(true);
        //设置布局管理器LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(act));

        adapter = new AwardAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showAwardView(List<AwardModel.ResultBean.AwardsBean> list) {
        // An empty list, which the presenter sends on error, shows the empty view with an empty
        // message; any other list hides that view. The adapter gets the list either way.
        if (list.isEmpty()) {
            showEmptyView(R.id.award_empty_llt, true, "");
        } else {
            UIHelper.hide(mRootView, R.id.award_empty_llt);
        }
        adapter.setData(list);
    }

    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The entry is read from the adapter's own data, so the position must fall within it. The
        // URL is built from the award id and company id, and mobile=1 is appended.
        AwardModel.ResultBean.AwardsBean item = adapter.getData().get(position);
        CommonsUtils.toWeb(act, HtmlUrlUtils.getURL_SK_AwardDetail(item.getId(), item.getCompanyId()) + "&mobile=1");
    }
}
