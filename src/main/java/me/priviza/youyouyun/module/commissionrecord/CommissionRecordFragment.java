/*
 * Fragment form of the commission record screen, with the same header, picker and two record pages
 * as the activity, but hosting the pages through the child fragment manager. Its presenter is
 * supplied from outside through setPresenter, which CommissionRecordPresenter's constructor calls,
 * and init starts that presenter. It also keeps its own copy of the delivered records so that
 * onItemClick can open the matching order's detail. getFragment returns this fragment.
 */
package me.priviza.youyouyun.module.commissionrecord;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.view.pickerview.OptionsPickerView;

/**
 * 佣金记录详情
 */

public class CommissionRecordFragment extends BaseFragment implements CommissionRecordContract.View, CommonAdapter.OnItemClickListener {

    private TextView yearTV;
    private TextView monthTV;
    private TextView sumTV;
    private TextView compareTV;
    private ViewPager viewPager;
    private TextView firstOption;
    private TextView secondOption;
    /**
     * Set through setPresenter and must be present before init runs, since init calls subscribe on
     * it.
     */
    private CommissionRecordContract.Presenter mPresenter;
    private OptionsPickerView<String> timePickerView;
    private MaterialDialog loadingDialog;
    /**
     * Copy of the delivered records from the latest setRecords, indexed by onItemClick.
     */
    private List<CommissionMonthRecordModel.ResultBean.ListBean> list = new ArrayList<>();
    private List<CommissionRecordPageFragment> fragments;

    public static CommissionRecordFragment newInstance() {
        return new CommissionRecordFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_commission_record;
    }

    @Override
    protected void init() {
        setOnClickListener(this, R.id.mycommission_record_year_month_llt);
        yearTV = get(R.id.mycommission_record_year_tv);
        monthTV = get(R.id.mycommission_record_month_tv);
        sumTV = get(R.id.mycommission_record_sum_tv);
        compareTV = get(R.id.mycommission_record_compare_tv);
        firstOption = get(R.id.commissionrecord_delivered_tv);
        secondOption = get(R.id.commissionrecord_non_delivery_tv);
        setOnClickListener(this, firstOption, secondOption);
        viewPager = get(R.id.commissionrecord_content_vp);
        // Page 0 holds delivered records and page 1 non-delivered ones, as in the activity.
        fragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Restored pages are reused under the tag FragmentPagerAdapter gives them, so that
            // after recreation setRecords fills the pages on screen rather than fresh ones the
            // adapter never shows.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            fragments.add(restored instanceof CommissionRecordPageFragment ? (CommissionRecordPageFragment) restored : new CommissionRecordPageFragment());
        }
        // Uses the child fragment manager because these pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(CommissionRecordContract.Presenter presenter) {
        // Constructing CommissionRecordPresenter with this fragment calls here, wiring the two
        // together.
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // Built on first show and reused for later loads.
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act).title(R.string.prompt)
                .content(message).positiveText(R.string.confirm).show();
    }

    @Override
    public void setYear(String year) {
        yearTV.setText(year);
    }


    @Override
    public void setMonth(String month) {
        monthTV.setText(month);
    }

    @Override
    public void setSum(String sum) {
        sumTV.setText(sum);
    }

    @Override
    public void setCompare(String compare) {
        compareTV.setText(compare);
    }

    @Override
    public void setRecords(List<CommissionMonthRecordModel.ResultBean.ListBean> delivered, List<CommissionMonthRecordModel.ResultBean.ListBean> nonDelivered) {
        // Cleared and refilled rather than replaced, so its positions always match the delivered
        // list just shown on page 0.
        list.clear();
        list.addAll(delivered);
        fragments.get(0).setRecords(delivered);
        fragments.get(1).setRecords(nonDelivered);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mycommission_record_year_month_llt:
                showMonthSelector();
                break;
            case R.id.commissionrecord_delivered_tv:
                setSelectFirst(true);
                break;
            case R.id.commissionrecord_non_delivery_tv:
                setSelectFirst(false);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights one label and shows page 0 for true or page 1 for false, without animation.
     */
    private void setSelectFirst(boolean selectFirst) {
        firstOption.setSelected(selectFirst);
        secondOption.setSelected(!selectFirst);
        viewPager.setCurrentItem(selectFirst ? 0 : 1, false);
    }

    private void showMonthSelector() {
        // Built on first use; its options are the presenter's month list.
        if (timePickerView == null) {
            timePickerView = new OptionsPickerView<>(act);
            timePickerView.setPicker(mPresenter.getMonthList());
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(true);
            timePickerView.setTitle("可选月份");
            timePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only the first wheel's index is used, as an index into that month list.
                    mPresenter.getRecord(options1);
                }
            });
        }
        // Opens on the month index the presenter last loaded.
        timePickerView.setSelectOptions(mPresenter.getCurrent());
        timePickerView.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when no presenter has been set.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the delivered records kept in list; the record's sn is passed as a
        // string to the order detail screen.
        CommonsUtils.toOrderDetail(this, String.valueOf(list.get(position).getSn()));
    }

    @Override
    public BaseFragment getFragment() {
        // Returns itself as the BaseFragment behind this view.
        return this;
    }
}
