/*
 * Shows one month of commission records: the year, month, commission sum and a second total at the
 * top, and below them a two-page ViewPager with delivered records on page 0 and non-delivered ones
 * on page 1. init builds a CommissionRecordPresenter on this activity and starts it. The presenter
 * loads the months, then one month's records, and reports back through the View setters;
 * setRecords passes each list to its page. The toolbar refresh menu, the year/month picker and
 * onPause all go to the presenter, while setSelectFirst keeps the option labels and page swipes in
 * step.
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
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.view.pickerview.OptionsPickerView;

/**
 * 佣金记录展示
 */

public class CommissionRecordActivity extends BaseActivity implements CommissionRecordContract.View {

    private TextView yearTV;
    private TextView monthTV;
    private TextView sumTV;
    private TextView compareTV;
    private ViewPager viewPager;
    private TextView firstOption;
    private TextView secondOption;
    private CommissionRecordPresenter mPresenter;
    private OptionsPickerView<String> timePickerView;
    private MaterialDialog loadingDialog;
    /**
     * Page fragments by position; setRecords gives index 0 the delivered records and index 1 the
     * non-delivered ones.
     */
    private List<CommissionRecordPageFragment> fragments;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commission_record;
    }

    @Override
    protected void init() {
        this.mToolBar.setTitle(R.string.commissionrecord_title).setMenuText(getString(R.string.icon_refresh), "fonts/iconfonts.ttf").showToolBar();
        mPresenter = new CommissionRecordPresenter(this);
        // Menu taps reach the presenter's onMenuClick, which reloads the month currently shown.
        this.mToolBar.setOnMenuListener(mPresenter);
        setOnClickListener(this, R.id.mycommission_record_year_month_llt);
        yearTV = get(R.id.mycommission_record_year_tv);
        monthTV = get(R.id.mycommission_record_month_tv);
        sumTV = get(R.id.mycommission_record_sum_tv);
        compareTV = get(R.id.mycommission_record_compare_tv);
        firstOption = get(R.id.commissionrecord_delivered_tv);
        secondOption = get(R.id.commissionrecord_non_delivery_tv);
        setOnClickListener(this, firstOption, secondOption);
        viewPager = get(R.id.commissionrecord_content_vp);
        fragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // FragmentPagerAdapter tags the pages it adds as android:switcher:<pager
            // id>:<position>. After the activity is recreated, the fragment manager restores those
            // pages and the adapter won't call getItem for them. Reusing the restored instances
            // keeps this list pointing at the pages on screen; otherwise setRecords would fill new
            // fragments that are never shown.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            fragments.add(restored instanceof CommissionRecordPageFragment ? (CommissionRecordPageFragment) restored : new CommissionRecordPageFragment());
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label highlight in step when the user swipes; the setCurrentItem
                // inside setSelectFirst then targets the page already shown.
                setSelectFirst(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the delivered page before any data arrives.
        setSelectFirst(true);
        // Fetches the month list; loading, alerts and results come back through the View methods
        // below.
        mPresenter.subscribe();
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(this);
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
        new MaterialDialog.Builder(this).title(R.string.prompt)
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
     * Highlights exactly one of the two labels and jumps to the matching page without animation;
     * true means page 0, false page 1.
     */
    private void setSelectFirst(boolean selectFirst) {
        firstOption.setSelected(selectFirst);
        secondOption.setSelected(!selectFirst);
        viewPager.setCurrentItem(selectFirst ? 0 : 1, false);
    }

    private void showMonthSelector() {
        // The picker is built once; its options come from the presenter's month list, which the
        // presenter returns as its own field.
        if (timePickerView == null) {
            timePickerView = new OptionsPickerView<>(this);
            timePickerView.setPicker(mPresenter.getMonthList());
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(true);
            timePickerView.setTitle("可选月份");
            timePickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only the first wheel's index is used; it indexes the presenter's month list
                    // and loads that month.
                    mPresenter.getRecord(options1);
                }
            });
        }
        // Each time it opens, the picker starts on the month index the presenter last loaded.
        timePickerView.setSelectOptions(mPresenter.getCurrent());
        timePickerView.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before init has created the presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    /**
     * Left empty because the activity already holds the presenter it created in init; the
     * presenter's constructor calls this method.
     */
    @Override
    public void setPresenter(CommissionRecordContract.Presenter presenter) {

    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }
}
