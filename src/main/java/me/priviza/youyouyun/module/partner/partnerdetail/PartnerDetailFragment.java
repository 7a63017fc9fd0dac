/*
 * Shows one partner's profile, their day, week and month sales and commission totals, and their
 * order list, and serves as the View that the presenter fills. Each resume and each
 * pull-to-refresh calls the presenter's subscribe, which loads the detail and then calls the
 * setters below. The order rows live in list, which the adapter shares, and setRecord refills that
 * same list in place. Photo URLs are kept so they can be handed as JSON to the upload screen, and
 * tapping a row opens that order's detail by its order number.
 */
package me.priviza.youyouyun.module.partner.partnerdetail;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.PartnerDetailModel;
import me.priviza.youyouyun.module.partner.partnerupload.PartnerUploadActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 兼职销售员详情界面
 **/
public class PartnerDetailFragment extends BaseFragment implements
        PartnerDetailContract.View,
        CommonAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set only through setPresenter, which the presenter's constructor calls; onRefresh
     * dereferences it, so it must be set before the first resume.
     */
    private PartnerDetailContract.Presenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the photo URLs from the last successful load and stays null until a load succeeds.
     */
    private List<String> mPictures;

    public static PartnerDetailFragment newInstance() {
        return new PartnerDetailFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_partner_detail;
    }

    @Override
    protected void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) get(R.id.partnerdetail_srl);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView mRecyclerView = (RecyclerView) get(R.id.partnerdetail_order_rcv);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        // The adapter is given the very list instance this fragment holds, so setRecord must
        // change that list in place rather than assign a new one, or the adapter would keep
        // showing the old rows.
        adapter = new PartnerDetailAdapter();
        adapter.setData(list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Only the upload control is routed to onClick.
        setOnClickListener(this, new int[]{R.id.partnerdetail_upload_tv});
    }

    @Override
    public void onRefresh() {
        // Turned on by hand because onRefresh is also called from onResume, where no swipe gesture
        // has started the indicator.
        swipeRefreshLayout.setRefreshing(true);
        mPresenter.subscribe();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void setPresenter(PartnerDetailContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment becomes visible, so coming back from the upload screen
        // shows fresh data.
        onRefresh();
    }

    @Override
    public void showAlert(String content) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(content)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void setPortrait(String portrait) {
        ImageLoader.load(act, portrait, (ImageView) get(R.id.partnerdetail_iv));
    }

    @Override
    public void setName(String name) {
        UIHelper.setText(mRootView, R.id.partnerdetail_name_tv, name);
    }

    @Override
    public void setCreateTime(String createTime) {
        UIHelper.setText(mRootView, R.id.partnerdetail_create_tv, createTime);
    }

    @Override
    public void setTodaySum(String todaySum) {
        UIHelper.setText(mRootView, R.id.partnerdetail_today_sum_tv, todaySum);
    }

    @Override
    public void setTodayCommission(String todayCommission) {
        UIHelper.setText(mRootView, R.id.partnerdetail_today_commission_tv, todayCommission);
    }

    @Override
    public void setWeekSum(String weekSum) {
        UIHelper.setText(mRootView, R.id.partnerdetail_week_sum_tv, weekSum);
    }

    @Override
    public void setWeekCommission(String weekCommission) {
        UIHelper.setText(mRootView, R.id.partnerdetail_week_commission_tv, weekCommission);
    }

    @Override
    public void setMonthSum(String monthSum) {
        UIHelper.setText(mRootView, R.id.partnerdetail_month_sum_tv, monthSum);
    }

    @Override
    public void setMonthCommission(String monthCommission) {
        UIHelper.setText(mRootView, R.id.partnerdetail_month_commission_tv, monthCommission);
    }

    @Override
    public String getUserId() {
        // Reads the id from the hosting activity's intent extra under KEY_PARTNER_ID; returns null
        // if the extra is absent.
        return act.getIntent().getStringExtra(PartnerDetailActivity.KEY_PARTNER_ID);
    }

    @Override
    public void setPictures(List<String> pictures) {
        this.mPictures = pictures;
    }

    @Override
    public String getPicturesJson() {
        // Serializes the stored photo list for the upload screen.
        return JSON.toJSONString(this.mPictures);
    }

    private PartnerDetailAdapter adapter;
    private List<PartnerDetailModel.ResultBean.SalesOrderListBean> list = new ArrayList<>();

    @Override
    public void setRecord(List<PartnerDetailModel.ResultBean.SalesOrderListBean> all) {
        // all must be non-null; the clear and addAll keep the shared instance, and the notify
        // redraws every row.
        list.clear();
        list.addAll(all);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.partnerdetail_upload_tv) {
            // Hands the partner id and the current photos as JSON to the upload screen.
            PartnerUploadActivity.actionStart(act, getUserId(), getPicturesJson());
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes the same list the adapter shows, so it always matches the tapped row.
        CommonsUtils.toOrderDetail(this, String.valueOf(list.get(position).getSn()));
    }

}
