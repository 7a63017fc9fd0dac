/*
 * Lets the user browse a tree of companies and pick one, returning its id to the calling activity.
 * companyId starts as the user model's own company and is what the presenter reads on each load. A
 * horizontal breadcrumb list records the companies opened so far. Tapping a company that has
 * subcompanies adds it to the breadcrumb and reloads; tapping an earlier crumb goes back to it and
 * reloads. The select button or the own-company button ends the screen with RESULT_OK. The main
 * content stays invisible until a load finishes.
 */
package me.priviza.youyouyun.module.admin.admincompany;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import me.priviza.youyouyun.module.admin.adminreport.IndexAdapter;
import me.priviza.youyouyun.module.admin.adminreport.IndexModel;
import me.priviza.youyouyun.util.UIHelper;

public class AdminCompanyFragment extends BaseFragment
        implements AdminCompanyContract.View,
        SwipeRefreshLayout
                .OnRefreshListener {
    private AdminCompanyContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    private IndexAdapter mIndexAdapter;
    private AdminCompanyAdapter mCompanyAdapter;
    private String companyId;

    public static AdminCompanyFragment newInstance() {
        return new AdminCompanyFragment();
    }

    public AdminCompanyFragment() {
        // Set at construction so the first load lists the children of the user's own company.
        companyId = SKApplication.getUserModel().getUser().getCompanyId();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admin_company;
    }

    @Override
    protected void init() {
        get(R.id.admin_report_main_llt).setVisibility(View.INVISIBLE);
        mRefreshLayout = (SwipeRefreshLayout) get(R.id.admin_report_refresh_slt);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        setCurrentCompany();
        setIndexView();
        setCompanyView();

        // The lists and adapters are built first because the load result is handed to
        // mCompanyAdapter. If no presenter has been set, nothing loads.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    private void setCurrentCompany() {
        ((TextView) get(R.id.admin_company_title_tv)).setText(SKApplication
                .getUserModel().getUser().getCompanyName());
        setOnClickListener(this, R.id
                .admin_company_select_btn);
    }

    private void setIndexView() {
        RecyclerView mRecyclerView = (RecyclerView) get(R
                .id.admin_report_index_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act,
                LinearLayoutManager.HORIZONTAL, false));
        mIndexAdapter = new IndexAdapter();

        // The breadcrumb always starts with the user's own company as its root.
        IndexModel indexModel = new IndexModel(companyId,
                SKApplication.getUserModel().getUser().getCompanyName());
        mIndexAdapter.add(indexModel);
        mRecyclerView.setAdapter(mIndexAdapter);
        mIndexAdapter.setOnItemClickListener(new CommonAdapter
                .OnItemClickListener() {
            public void onItemClick(View view, int position) {
                IndexModel indexModel = mIndexAdapter.getData()
                        .get(position);
                // The id is set even when the last crumb is tapped, but only earlier crumbs
                // reload. With crumbs A, B, C, tapping B passes position 1 to newData and reloads
                // B's children, while tapping C does nothing more.
                setCompanyId(indexModel.getCompanyId());
                if (position != mIndexAdapter.getData().size() -
                        1) {
                    mIndexAdapter.newData(position);
                    onRefresh();
                }
            }
        });
    }

    private void setCompanyView() {
        RecyclerView mRecyclerView = (RecyclerView) get(R
                .id.admin_report_company_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));
        mCompanyAdapter = new AdminCompanyAdapter();
        mRecyclerView.setAdapter(mCompanyAdapter);
        mCompanyAdapter.setOnItemClickListener(new CommonAdapter
                .OnItemClickListener() {
            public void onItemClick(View view, int position) {
                CompanyModel.ResultBean.CompanysBean companyBean =
                        mCompanyAdapter.getData().get(position);
                // Only companies that report subcompanies are opened. Any other company shows a
                // toast saying it has no subsidiaries.
                if (companyBean.getSubCompanys() > 0) {
                    IndexModel model = new IndexModel(companyBean
                            .getCompanyId(), companyBean.getCompanyName());
                    mIndexAdapter.add(model);
                    setCompanyId(companyBean.getCompanyId());
                    onRefresh();
                } else {
                    UIHelper.showToast("该企业没有子公司");
                }
            }
        });
        // Unlike a row tap, the select button ends the screen with that row's company id.
        mCompanyAdapter.setOnSelectListener(new
                                                    AdminCompanyAdapter.OnSelectListener() {
            public void onSelected(int position) {
                CompanyModel.ResultBean.CompanysBean companyBean =
                        mCompanyAdapter.getData().get(position);
                setResult(companyBean.getCompanyId());
            }
        });
    }

    @Override
    public void setPresenter(AdminCompanyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.admin_company_select_btn:
                //选择本公司
                setResult(SKApplication.getUserModel().getUser().getCompanyId());
                break;
        }
    }

    private void setResult(String companyId) {
        // Puts the chosen id under RESULT_COMPANY_ID in the intent from getIntent, reports
        // RESULT_OK and closes the screen.
        Intent intent = getIntent();
        intent.putExtra("RESULT_COMPANY_ID", companyId);
        act.setResult(Activity.RESULT_OK, intent);
        finishActivity();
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
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Also reveals the main content hidden in init, so the screen appears once the first load
        // ends.
        mRefreshLayout.setRefreshing(false);
        get(R.id.admin_report_main_llt).setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public void showCompanyView(List<CompanyModel.ResultBean
            .CompanysBean> companys) {
        mCompanyAdapter.setData(companys);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and both navigation paths reload here, and each reload queries with
        // whatever companyId is current.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }
}
