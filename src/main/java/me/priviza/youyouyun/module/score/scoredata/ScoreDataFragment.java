/*
 * Shows the score data of one company for one month. A header holds the month and company labels,
 * the completion counts, a two-slice pie chart of reached against not reached, and a six-bar chart
 * of per-type totals. Below it is a list of salesperson rows. The fragment keeps the query state
 * (start day, end day, company id), and the presenter reads it through the view getters. Picking a
 * month rebuilds the range and calls subscribe, while picking a company or pulling to refresh
 * calls getData. Results come back through the show methods, which fill the header widgets, the
 * charts and the list.
 */
package me.priviza.youyouyun.module.score.scoredata;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.IntegralCompanyModel;
import me.priviza.youyouyun.model.IntegralOverviewModel;
import me.priviza.youyouyun.model.IntegralSalesModel;
import me.priviza.youyouyun.model.IntegralTypeModel;
import me.priviza.youyouyun.module.task.taskbatch.TaskTypeAdapter;
import me.priviza.youyouyun.util.UIHelper;

public class ScoreDataFragment extends BaseFragment implements ScoreDataContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built on the first date-header click and reused afterwards.
     */
    private TimePickerView mTimePickerView;
    /**
     * Built on the first filter request and reused, so its company list is fixed at that moment.
     */
    private Dialog dialog;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Query state read by the presenter; it defaults in init to the current month up to today and
     * the user's own company.
     */
    private String startDay;
    private String endDay;
    private String companyId;

    /**
     * Inflated header row, placed in the list by the wrapper; all header widget and chart getters
     * search inside it.
     */
    private View mHeaderV;

    private ScoreDataAdapter mAdapter;
    private HeaderAndFooterWrapper mWrapper;
    private ScoreDataContract.Presenter mPresenter;

    /**
     * Companies delivered by showCompany; filterDialog needs it to be non-null when the dialog is
     * first built.
     */
    private List<IntegralCompanyModel.ResultBean> filter;

    public static ScoreDataFragment newInstance() {
        return new ScoreDataFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_score_data;
    }

    @Override
    protected void init() {
        // The list stays hidden until hideLoading first runs, so empty charts are not shown before
        // data arrives.
        getScoreDataRv().setVisibility(View.INVISIBLE);

        mRefreshLayout = get(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        long timeMillis = System.currentTimeMillis();
        // Within any month, this gives the first of the month and today, for example yyyy-MM-01
        // through yyyy-MM-17 on the 17th.
        startDay = UIHelper.formatDate("yyyy-MM-01", timeMillis);
        endDay = UIHelper.formatDate("yyyy-MM-dd", timeMillis);
        companyId = SKApplication.getUserModel().getUser().getCompanyId();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(act);
        getScoreDataRv().setLayoutManager(layoutManager);
        mAdapter = new ScoreDataAdapter();
        mWrapper = new HeaderAndFooterWrapper(mAdapter);
        // The header must be inflated here before the chart and text getters below are used,
        // because each of them looks up its view inside mHeaderV.
        mHeaderV = getInflateView(R.layout.fragment_score_data_header);
        mWrapper.addHeaderView(mHeaderV);
        // The RecyclerView holds the wrapper rather than the plain adapter, so the header sits at
        // position zero ahead of the salesperson rows.
        getScoreDataRv().setAdapter(mWrapper);

        getScoreDataRv().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When the list is empty the top is taken as 0; otherwise it is the first visible
                // child's top edge, which goes negative once the list scrolls away from the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh works only while the list is at its top, so a downward drag in
                // the middle of the list scrolls it instead of starting a refresh.
                mRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

                int lastItemPosition = layoutManager.findLastVisibleItemPosition();// 获取最后一个可见view的位置
                if (lastItemPosition != 0 && lastItemPosition >= layoutManager.getItemCount() - 1 && dy > 0) {
                    mRefreshLayout.isRefreshing();
                }
            }
        });

        getMonthTv().setText(UIHelper.formatDate("yyyy年M月", timeMillis));
        getCompanyTv().setText(SKApplication.getUserModel().getUser().getCompanyName());

        // Clicks on the header's date switch go to onClick below.
        setOnClickListener(mHeaderV, this, R.id.switch_date);

        // The charts get their styling before subscribe, so data from the first load lands in
        // charts that are already set up.
        initPieChart();
        initBarChart();

        // Runs only if setPresenter has already attached a presenter; otherwise nothing loads from
        // here.
        if (mPresenter != null) mPresenter.subscribe();
    }

    @SuppressWarnings("WeakerAccess")
    private void initBarChart() {
        getBarChart().setDrawGridBackground(false);
        getBarChart().getDescription().setEnabled(false);

        getBarChart().setDragEnabled(true);
        getBarChart().setScaleEnabled(false);
        getBarChart().setPinchZoom(true);
        getBarChart().setExtraOffsets(10, 10, 10, 10);

        getBarChart().setHighlightPerTapEnabled(false);

        getBarChart().animateY(2000, Easing.EasingOption.EaseOutCubic);

        Legend l = getBarChart().getLegend();
        l.setDrawInside(true);
        l.setEnabled(false);
    }

    @SuppressWarnings("WeakerAccess")
    private void setBarData(List<String> xValList, ArrayList<Integer> yValList) {
        XAxis xAxis = getBarChart().getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(UIHelper.getColor(R.color.light_black));
        xAxis.setTextSize(11f);
        xAxis.setAxisLineColor(UIHelper.getColor(R.color.manager_order));
        xAxis.setAxisLineWidth(3);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);

        // Granularity 1 with one label per entry gives each bar exactly one category label instead
        // of labels between bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xValList.size());

        xAxis.setCenterAxisLabels(false);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValList));

        YAxis leftAxis = getBarChart().getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);

        // The axis starts at zero, or lower if a value is negative, and ends at the largest value,
        // so every non-zero bar draws with a height.
        leftAxis.setAxisMinimum(Math.min(0f, Collections.min(yValList)));
        // For example, values 5, 12, 0, 3, 8, 1 give an axis from 0 to 12; Collections.min and
        // Collections.max need a non-empty list.
        leftAxis.setAxisMaximum(Collections.max(yValList));

        YAxis rightAxis = getBarChart().getAxisRight();
        rightAxis.setEnabled(false);

        List<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < yValList.size(); i++) {
            BarEntry entry = new BarEntry(i, yValList.get(i));
            entries.add(entry);
        }

        BarDataSet set = new BarDataSet(entries, "");
        set.setColor(UIHelper.getColor(R.color.manager_order));

        BarData data = new BarData(set);
        data.setValueTextColor(UIHelper.getColor(R.color.light_black));
        data.setValueTextSize(11f);
        // Zero decimals, so a bar value of 12.0 is drawn as 12.
        data.setValueFormatter(new DefaultValueFormatter(0));

        getBarChart().setData(data);
    }

    @SuppressWarnings("WeakerAccess")
    private void initPieChart() {
        getPieChart().setUsePercentValues(false);
        getPieChart().getDescription().setEnabled(false);

        getPieChart().setDrawEntryLabels(false);

        getPieChart().setDrawHoleEnabled(false);
        getPieChart().setRotationAngle(0);
        getPieChart().setRotationEnabled(true);

        getPieChart().setHighlightPerTapEnabled(false);

        getPieChart().animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = getPieChart().getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

    }

    @SuppressWarnings("WeakerAccess")
    private void setPieData(int reachNum, int unReachNum) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        String[] legendArray = new String[]{"已达标", "未达标"};

        entries.add(new PieEntry(reachNum, legendArray[0]));
        entries.add(new PieEntry(unReachNum, legendArray[1]));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(3f);

        List<Integer> colors = Arrays.asList(UIHelper.getColor(R.color.manager_order),
                UIHelper.getColor(R.color.manager_support));

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(100f);
        dataSet.setValueLinePart1Length(0.8f);
        dataSet.setValueLinePart2Length(0.2f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new DefaultValueFormatter(0));
        // The value text uses the same two colours as the slices, so each number drawn outside the
        // pie matches its slice.
        data.setValueTextColors(colors);
        data.setValueTextSize(11f);
        getPieChart().setData(data);

        // undo all highlights
        getPieChart().highlightValues(null);

        getPieChart().invalidate();
    }

    @Override
    public void setPresenter(ScoreDataContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        // The view passed to mTimePickerView.show is the month label; the picker hands it back to
        // onTimeSelect, which casts it to TextView and sets its text.
        switch (v.getId()) {
            case R.id.switch_date:
                if (mTimePickerView == null) {
                    initTimePicker();
                }
                mTimePickerView.show(getMonthTv());
                break;
        }

    }

    private void initTimePicker() {
        // The picker opens on the current date and allows dates from 1 January 2015, with month 0
        // meaning January, up to today.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        mTimePickerView = new TimePickerView.Builder(act, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, android.view.View v) {//选中事件回调
                ((TextView) v).setText(UIHelper.formatDate("yyyy年M月", date.getTime()));
                if (mPresenter != null) {
                    // The range always starts on the first of the chosen month.
                    startDay = UIHelper.formatDate("yyyy-MM-01", date.getTime());
                    String targetFormat = UIHelper.formatDate("yyyyMM", System.currentTimeMillis());
                    // A past month is compared as yyyyMM against the current month and runs to its
                    // last day; the current month ends on the picked date instead.
                    if (!UIHelper.formatDate("yyyyMM", date.getTime()).equals(targetFormat)) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(date);
                        // getActualMaximum takes month length and leap years into account:
                        // February gives 28 or 29, so the pattern becomes, for example,
                        // yyyy-MM-29.
                        int date1 = instance.getActualMaximum(Calendar.DATE);
                        String format = "yyyy-MM-" + date1;
                        endDay = UIHelper.formatDate(format, date.getTime());
                    } else {
                        endDay = UIHelper.formatDate("yyyy-MM-dd", date.getTime());
                    }
                    // A new month reloads through subscribe and keeps the currently chosen company
                    // id.
                    if (mPresenter != null) mPresenter.subscribe();
                }
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(UIHelper.getColor(R.color.hint))//选择线颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setCancelColor(UIHelper.getColor(R.color.light_black))//取消按钮颜色
                .setSubmitColor(UIHelper.getColor(R.color.yyy_yellow))//确定按钮颜色
                .setContentSize(18)//滚轮文字大小
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }

    @SuppressWarnings("WeakerAccess")
    public void filterDialog() {
        // The dialog and its company list are built only once, from filter as it is at that
        // moment.
        if (dialog == null) {
            dialog = new Dialog(this.act, R.style.BottomDialog);
            dialog.setCanceledOnTouchOutside(true);
            android.view.View contentV = LayoutInflater.from(act).inflate(R.layout.dialog_mission_accurate, null);
            ((TextView) get(contentV, R.id.type_name)).setText("企业筛选：");
            RecyclerView typeRv = get(contentV, R.id.type_rv);
            typeRv.setLayoutManager(new LinearLayoutManager(act));
            List<String> datas = new ArrayList<>();
            // Throws a NullPointerException if showCompany has not yet provided a list.
            for (IntegralCompanyModel.ResultBean resultBean : filter) {
                datas.add(resultBean.getCompanyName());
            }
            final TaskTypeAdapter adapter = new TaskTypeAdapter();
            adapter.setData(datas);
            typeRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(android.view.View view, int position) {
                    // Position i in the dialog list matches filter.get(i), because datas was
                    // filled from filter in the same order.
                    adapter.setSelectIndex(position);
                    companyId = filter.get(position).getCompanyId();
                    getCompanyTv().setText(filter.get(position).getCompanyName());
                    // The new company is stored before getData, so the reload queries it.
                    if (mPresenter != null) mPresenter.getData();
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
            dialog.setContentView(contentV);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full width and wrap-content height at the bottom of the screen make the dialog a
            // bottom sheet.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribe is done here so the presenter stops its work when the fragment is destroyed.
        if (mPresenter != null) mPresenter.unSubscribe();
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Makes the list visible, reversing the INVISIBLE set in init, and stops the refresh
        // spinner.
        getScoreDataRv().setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public String startDay() {
        return startDay;
    }

    @Override
    public String endDay() {
        return endDay;
    }

    @Override
    public String companyId() {
        return companyId;
    }

    @Override
    public TextView getMonthTv() {
        // Each header getter searches mHeaderV on every call, so none of them can be used before
        // init inflates the header.
        return get(mHeaderV, R.id.date);
    }

    @Override
    public TextView getCompanyTv() {
        return get(mHeaderV, R.id.company);
    }

    @Override
    public TextView getCompletionRateTv() {
        return get(mHeaderV, R.id.completion_rate);
    }

    @Override
    public TextView getCompletionTv() {
        return get(mHeaderV, R.id.completion);
    }

    @Override
    public TextView getUnCompletionTv() {
        return get(mHeaderV, R.id.uncompletion);
    }

    @Override
    public TextView getSumTv() {
        return get(mHeaderV, R.id.sum);
    }

    @Override
    public PieChart getPieChart() {
        return get(mHeaderV, R.id.chart_pie);
    }

    @Override
    public BarChart getBarChart() {
        return get(mHeaderV, R.id.chart_bar);
    }

    @Override
    public RecyclerView getScoreDataRv() {
        // The list itself is looked up in the fragment's own layout, not in the header.
        return get(R.id.score_data_rv);
    }

    @Override
    public void showOverview(IntegralOverviewModel.ResultBean resultBean) {
        // The percent sign is passed as an argument because a bare % in the format string would be
        // read as a format specifier; an ar of 85 gives the completion-rate label followed by 85%.
        getCompletionRateTv().setText(String.format("达标率：%1$s%2$s", resultBean.getAr(), "%"));
        getCompletionTv().setText(String.format("已达标人数：%1$s", resultBean.getReach()));
        getUnCompletionTv().setText(String.format("未达标人数：%1$s", resultBean.getUnreach()));
        getSumTv().setText(String.format("总人数：%1$s", resultBean.getAll()));
        // Only the reached and not-reached counts feed the pie; the total is shown only as text.
        setPieData(resultBean.getReach(), resultBean.getUnreach());
    }

    @Override
    public void showTypeInfo(IntegralTypeModel.ResultBean resultBean) {
        ArrayList<String> xArr = new ArrayList<>();
        // The label order here must match the value order below, since setBarData pairs them by
        // index.
        xArr.add("分享");
        xArr.add("业务");
        xArr.add("学习");
        xArr.add("任务");
        xArr.add("商机");
        xArr.add("邀请销售员");

        ArrayList<Integer> yArr = new ArrayList<>();
        yArr.add(resultBean.getSumIntegralShare());
        yArr.add(resultBean.getSumIntegralBiz());
        yArr.add(resultBean.getSumIntegralStudy());
        yArr.add(resultBean.getSumIntegralMission());
        yArr.add(resultBean.getSumIntegralBusiness());
        // The last bar, labelled for invited salespeople, takes the one source left, the
        // order-settle sum.
        yArr.add(resultBean.getSumIntegralOrdersettle());

        // setBarData computes the left axis from these six values, so they stay non-empty and
        // define the range.
        setBarData(xArr, yArr);
    }

    @Override
    public void showSalesInfo(List<IntegralSalesModel.ResultBean> resultBeanList) {
        mAdapter.setData(resultBeanList);
        if (mWrapper != null) {
            // The wrapper is notified rather than the inner adapter, because the wrapper is what
            // the RecyclerView holds and it adds the header offset to the positions.
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void showCompany(List<IntegralCompanyModel.ResultBean> filter) {
        // Stored only; filterDialog reads it when it builds the dialog the first time.
        this.filter = filter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through getData with the current range and company, unlike a
        // month change, which calls subscribe.
        if (mPresenter != null) mPresenter.getData();
    }
}
