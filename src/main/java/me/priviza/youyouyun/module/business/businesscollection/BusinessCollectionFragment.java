/*
 * Shows business opportunities in a pull-to-refresh list. For second-level partners it also shows
 * an entry that opens a bottom dialog for sharing the collection page as a poster, a QR code or a
 * web link. The user level comes from the arguments set in newInstance. The presenter is injected
 * through setPresenter and asked to subscribe on init, on pull-to-refresh, and when the detail
 * screen returns RESULT_OK; it is unsubscribed in onDestroy. Tapping a row passes the item as JSON
 * to the detail screen.
 */
package me.priviza.youyouyun.module.business.businesscollection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BusinessCollectionModel;
import me.priviza.youyouyun.module.business.businessinfo.BusinessInfoActivity;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;
import me.priviza.youyouyun.module.poster.PosterActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ShareUtil;

public class BusinessCollectionFragment extends BaseFragment implements BusinessCollectionContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Its spinner also serves as the loading indicator for showLoading and hideLoading.
     */
    private SwipeRefreshLayout mRefreshLayout;
    private BusinessCollectionContract.Presenter mPresenter;
    private BusinessCollectionAdapter mCollectionAdapter;
    /**
     * Built on the first tap of the share entry and reused on later taps.
     */
    private Dialog bottomDialog;

    /**
     * The flag is stored in the arguments bundle, so it is kept when the system recreates the
     * fragment; isLevelSecond reads it back.
     */
    public static BusinessCollectionFragment newInstance(boolean bool) {
        BusinessCollectionFragment fragment = new BusinessCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLevelSecond", bool);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void init() {
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.business_collection_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        get(R.id.business_collection_to_llt).setVisibility(isLevelSecond() ? View.VISIBLE : View.GONE);
        setOnClickListener(this, R.id.business_collection_to_llt);
        RecyclerView recyclerView = (RecyclerView) get(R.id.business_collection_content_rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        recyclerView.addItemDecoration(new DividerItemDecoration(act, DividerItemDecoration.VERTICAL));

        mCollectionAdapter = new BusinessCollectionAdapter();
        mCollectionAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's current data; the item is passed on as a JSON
                // string together with the level flag.
                BusinessCollectionModel.ResultBean item = mCollectionAdapter.getData().get(position);

                BusinessInfoActivity.actionStart(BusinessCollectionFragment.this,
                        JSON.toJSONString(item), isLevelSecond());
            }
        });
        recyclerView.setAdapter(mCollectionAdapter);
        // Guarded because the activity binds the presenter only after committing the fragment.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(BusinessCollectionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_business_collection;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.business_collection_to_llt:
                showDialog();
                break;
            // The three dialog rows use this same listener; each action closes the dialog once it
            // has started.
            case R.id.item_business_collection_dialog_pic_llt:
                // The poster gets an empty JSON array plus the fixed slogan, the collection page
                // URL and the user's portrait.
                PosterActivity.actionStart(act, PosterActivity.BUSINESS, JSON.toJSONString(new ArrayList()), "办理电信业务，快捷又方便，24小时内专属客服回访", HtmlUrlUtils.getURL_HD_Business_Collection(), SKApplication.getUserModel().getUser().getPortrait());
                dismissDialog();
                break;
            case R.id.item_business_collection_dialog_qrcode_llt:
                CommonsUtils.createQrCode(act, "商机收集", HtmlUrlUtils.getURL_HD_Business_Collection(),
                        SKApplication.getUserModel().getUser().getPortrait(), false, CreateQrCodeActivity.DES_BUSINESS);
                dismissDialog();
                break;
            case R.id.item_business_collection_dialog_url_llt:

                ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_WEB(), "电信业务办理",
                        "办理电信业务，快捷又方便，24小时内专属客服回访",
                        HtmlUrlUtils.getURL_HD_Business_Collection(), SKApplication.getUserModel().getUser().getPortrait(),
                        null, null);
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter's work when the fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void showLoading() {
        // Loading is shown as the pull-to-refresh spinner rather than a dialog.
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isLevelSecond() {
        // Defaults to true when the key is missing from the arguments.
        return getArguments().getBoolean("isLevelSecond", true);
    }

    @Override
    public void showCollection(List<BusinessCollectionModel.ResultBean> list) {
        mCollectionAdapter.setData(list);
        // A null or empty list hides the header title and shows the empty view with its message;
        // otherwise the header shows and the empty view hides.
        if (list == null || list.isEmpty()) {
            get(R.id.business_collection_title_tv).setVisibility(View.GONE);
            showEmptyView(R.id.business_collection_empty_llt, true, "暂未有商机信息");
        } else {
            get(R.id.business_collection_title_tv).setVisibility(View.VISIBLE);
            showEmptyView(R.id.business_collection_empty_llt, false, "");
        }
    }

    private void showDialog() {
        if (bottomDialog == null) {
            // The dialog's rows use this fragment as their click listener, so their taps arrive in
            // onClick.
            bottomDialog = new Dialog(act, R.style.BottomDialog);
            bottomDialog.setCanceledOnTouchOutside(true);

            View view = LayoutInflater.from(act).inflate(R.layout.item_business_collection_dialog, null);
            get(view, R.id.item_business_collection_dialog_qrcode_llt).setOnClickListener(this);
            get(view, R.id.item_business_collection_dialog_url_llt).setOnClickListener(this);
            get(view, R.id.item_business_collection_dialog_pic_llt).setOnClickListener(this);
            bottomDialog.setContentView(view);

            Window window = bottomDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // A full width, content height and bottom gravity make the dialog sit as a sheet along
            // the bottom edge.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        bottomDialog.show();
    }

    private void dismissDialog() {
        // Does nothing if the dialog was never created.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK carrying the detail screen's request code reloads the list, through the
        // same path as pull-to-refresh.
        if (requestCode == BusinessInfoActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
