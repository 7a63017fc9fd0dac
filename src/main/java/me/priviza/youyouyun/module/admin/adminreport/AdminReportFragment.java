/*
 * Shows a breadcrumb of the companies drilled into, a list of the current company's sub-companies
 * and a grid of preview figures. The fields companyId and between are the only inputs: the
 * presenter reads both on every load, so a change must be stored before onRefresh is called.
 * Tapping a sub-company pushes it onto the breadcrumb. Tapping a breadcrumb entry cuts the trail
 * back to that entry, and back pops one level. The main content stays hidden until the first load
 * ends.
 */
package me.priviza.youyouyun.module.admin.adminreport;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CompanyModel;
import me.priviza.youyouyun.module.statistics.PreviewAdapter;
import me.priviza.youyouyun.util.UIHelper;

public class AdminReportFragment extends BaseFragment implements AdminReportContract.View, SwipeRefreshLayout.OnRefreshListener {


    private AdminReportContract.Presenter mPresenter;
    private IndexAdapter mIndexAdapter;
    private CompanyAdapter mCompanyAdapter;
    private PreviewAdapter mPreviewAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Set at construction from the logged-in user, so the root of the breadcrumb and the first
     * load are the user's own company.
     */
    private String companyId = SKApplication.getUserModel().getUser().getCompanyId();
    /**
     * Set at construction; defaults to today as both start and end.
     */
    private String between = getDefaultData();

    public static AdminReportFragment newInstance () {
        return new AdminReportFragment();
    }

    @Override
    protected void init() {
        get(R.id.admin_report_main_llt).setVisibility(View.INVISIBLE);
        mRefreshLayout = get(R.id.admin_report_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        setIndexView();
        setCompanyView();
        setPreviewView();
        // Besides setting the label, this calls onRefresh, which loads data only if a presenter
        // has already been set.
        setBetween(between);
    }

    private void setIndexView() {
        RecyclerView mIndex = get(R.id.admin_report_index_rv);
        mIndex.setHasFixedSize(true);
        mIndex.setLayoutManager(new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false));
        mIndexAdapter = new IndexAdapter();
        // The user's own company is entry 0, which the adapter draws as the root without an arrow.
        mIndexAdapter.add(new IndexModel(companyId,SKApplication.getUserModel().getUser().getCompanyName()));
        mIndex.setAdapter(mIndexAdapter);
        mIndexAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndexModel indexModel = mIndexAdapter.getData().get(position);
                // The id is set before the last-entry check. With A > B > C, tapping B keeps A and
                // B and reloads for B. Tapping C, already the current company, returns with no
                // reload.
                setCompanyId(indexModel.getCompanyId());
                if (position == mIndexAdapter.getData().size() - 1) {
                    return;
                }
                mIndexAdapter.newData(position);
                onRefresh();
            }
        });
    }

    public void back() {
        // With three entries this selects the one at index 1, trims the trail to two and reloads;
        // with only the root left it closes the screen.
        int size = mIndexAdapter.getData().size();
        if (size > 1) {
            setCompanyId(mIndexAdapter.getData().get(size-2).getCompanyId());
            mIndexAdapter.newData(size-2);
            onRefresh();
        } else {
            finishActivity();
        }
    }

    private void setCompanyView() {
        RecyclerView mCompany = get(R.id.admin_report_company_rv);
        mCompany.setHasFixedSize(true);
        mCompany.setLayoutManager(new LinearLayoutManager(act));
        mCompanyAdapter = new CompanyAdapter();
        mCompany.setAdapter(mCompanyAdapter);
        mCompanyAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // An exception from this click, such as a stale position, is printed and
                    // ignored.
                    CompanyModel.ResultBean.CompanysBean companysBean = mCompanyAdapter.getData().get(position);
                    // The company joins the breadcrumb and becomes current before either load, so
                    // both requests use its id.
                    mIndexAdapter.add(new IndexModel(companysBean.getCompanyId(),companysBean.getCompanyName()));
                    setCompanyId(companysBean.getCompanyId());
                    // A company with sub-companies reloads both list and figures; one with none
                    // fetches only the figures, and getDataOnly clears the list.
                    if(companysBean.getSubCompanys()>0){
                        onRefresh();
                    }else{
                        mPresenter.getDataOnly();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setPreviewView() {
        RecyclerView mPreview = get(R.id.admin_report_preview_rv);
        mPreview.setHasFixedSize(true);
        // Three columns; PreviewAdapter gets the preview array resource, and each value's position
        // in the list picks its cell.
        mPreview.setLayoutManager(new GridLayoutManager(act, 3));
        mPreviewAdapter = new PreviewAdapter(R.array.admin_statistics_preview);
        mPreview.setAdapter(mPreviewAdapter);
    }

    @Override
    public void setPresenter(AdminReportContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter stop its work when the fragment goes away.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
        get(R.id.admin_report_main_llt).setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getCompanyId() {
        return this.companyId;
    }

    @Override
    public void setBetween(String between) {
        this.between = between;
        setDateTv(between);
        onRefresh();
    }

    @Override
    public String getBetween() {
        return this.between;
    }

    @Override
    public void showCompanyView(List<CompanyModel.ResultBean.CompanysBean> companys) {
        get(R.id.admin_report_company_tv).setVisibility(companys.size()== 0?View.GONE:View.VISIBLE);
        mCompanyAdapter.setData(companys);
    }

    @Override
    public void showPreviewView(List<String> previews) {
        mPreviewAdapter.setData(previews);
    }

    @Override
    public void setDateTv(String between) {
        //setBetween的时候
        TextView datetv = get(R.id.admin_report_company_date_tv);
        // Reads the stored field, which setBetween has just updated, and shows the comma as 至, so
        // "a,b" reads 统计时间：a至b.
        datetv.setText("统计时间："+getBetween().replace(",","至"));
    }

    private String getDefaultData(){
        long millis = System.currentTimeMillis();
        // The same formatted day twice, so the default range covers only the current day.
        return UIHelper.formatDate("yyyy-MM-dd", millis)+","+UIHelper.formatDate("yyyy-MM-dd", millis);
    }

    @Override
    public void onRefresh() {
        // Called by swipe-to-refresh, the breadcrumb, company clicks and setBetween; before
        // setPresenter it does nothing.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admin_report;
    }
}
