/*
 * Shows the partner list in a RecyclerView. A header is wrapped around the list, and
 * pull-to-refresh fetches the list again through the presenter. init builds the adapter over a
 * field list and then triggers the first load. The presenter answers through setData, which
 * refills that same list and notifies both adapters. Tapping the header offers three ways to
 * invite partners, and tapping a row opens that partner's detail screen.
 */
package me.priviza.youyouyun.module.partner;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;
import me.priviza.youyouyun.module.partner.partnerdetail.PartnerDetailActivity;
import me.priviza.youyouyun.module.poster.PosterActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

public class MyPartnerFragment extends BaseFragment implements MyPartnerContract.View, CommonAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    private MyPartnerContract.Presenter mPresenter;
    /**
     * The backing list given to the adapter; setData refills this instance and never replaces it.
     */
    private List<PartnerModel.ResultBean> list = new ArrayList<>();
    private MyPartnerAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    public static MyPartnerFragment newInstance() {
        return new MyPartnerFragment();
    }

    @Override
    protected void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) get(R.id.mypartner_srl);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Detaches the header from the fragment layout, since an Android view can have only one
        // parent, and then adds it as a list header.
        View header = UIHelper.removeSelf(mRootView, R.id.mypartner_header);
        RecyclerView recyclerView = get(R.id.mypartner_menber_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        adapter = new MyPartnerAdapter();

        adapter.setData(list);
        adapter.setOnItemClickListener(this);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        headerAndFooterWrapper.addHeaderView(header);
        recyclerView.setAdapter(headerAndFooterWrapper);
        // The header's clicks go to onClick, which opens the share dialog.
        header.setOnClickListener(this);
        // Starts the first load, so mPresenter must already be set by the presenter's constructor
        // before init runs.
        onRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_partner;
    }

    @Override
    public void setPresenter(MyPartnerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Guards against a call that arrives before init has looked up the refresh layout.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showAlert(String alert) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(alert)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void setData(List<PartnerModel.ResultBean> data) {
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        // The wrapper is the adapter attached to the RecyclerView, so it must be notified too for
        // the change to appear.
        headerAndFooterWrapper.notifyDataSetChanged();
        // data must be non-null, as addAll above would already have thrown. An empty result shows
        // the empty-state message instead of rows.
        if (data.size() == 0) {
            showEmptyView(R.id.my_partner_empty_llt, true, "暂未有兼职销售员");
        } else {
            showEmptyView(R.id.my_partner_empty_llt, false, "");
        }

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mypartner_header) {
            new MaterialDialog.Builder(act)
                    .title("分享方式")
                    .items(R.array.share_mode2)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View v, int position, CharSequence text) {
                            // Item 0 shares a web link, item 1 builds a recruiting QR code, and
                            // any other item opens a salesperson poster with an empty product
                            // array. All three use the invite URL and the current user's portrait.
                            if (position == 0) {
                                ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_WEB(), "加入星河优选，带你赚钱带你飞", "加入我的团队，分享商品，轻松赚取丰厚佣金", HtmlUrlUtils
                                        .getURL_InvitePartners(), SKApplication.getUserModel().getUser().getPortrait(), null, null);
                            } else if (position == 1) {
                                CommonsUtils.createQrCode(act, true, "招募销售员", HtmlUrlUtils
                                        .getURL_InvitePartners(), SKApplication.getUserModel().getUser().getPortrait(), false, CreateQrCodeActivity.DES_PARTNER);
                            } else {
                                PosterActivity.actionStart(act, PosterActivity.SALESPERSON, JSON.toJSONString(new ArrayList<>()), "加入星河优选，带你赚钱带你飞", HtmlUrlUtils
                                        .getURL_InvitePartners(), SKApplication.getUserModel().getUser().getPortrait());
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(act,        PartnerDetailActivity.class);
        // Indexes the backing list directly by the clicked position.
        intent.putExtra("KEY_PARTNER_ID", list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner at once for a user-started refresh; the subscriber's hide callback
        // clears it when the request ends.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.subscribe();
    }
}
