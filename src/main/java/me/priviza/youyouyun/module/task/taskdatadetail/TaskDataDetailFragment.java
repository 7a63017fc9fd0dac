/*
 * Shows task statistics as a RecyclerView whose header holds a month label, a filter button,
 * completion and order counts and a two-slice pie chart, with task rows below it. init sets the
 * current month as the date range and the user's company as companyId, picks the row adapter by
 * the admin flag and asks the presenter to subscribe, which then calls showFilter, showData and
 * showList. Picking a month, choosing in the filter dialog or pulling to refresh changes startDay
 * and endDay, companyId or the batchId argument and then calls getReport. The admin flag and batch
 * id live in the arguments bundle, the date range and company id in fields.
 */
package me.priviza.youyouyun.module.task.taskdatadetail;

import android.app.Dialog;
import android.os.Bundle;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskDataModel;
import me.priviza.youyouyun.model.TaskListModel;
import me.priviza.youyouyun.module.task.taskbatch.TaskTypeAdapter;
import me.priviza.youyouyun.module.task.taskmine.TaskMineAdapter;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 任务数据详情
 * 1.不是运营看不到企业列表，也看不到已接单和未接单数量
 */
public class TaskDataDetailFragment extends BaseFragment implements TaskDataDetailContract.View,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set by setPresenter; every call through it checks for null first, so the screen stays idle
     * until a presenter is attached.
     */
    private TaskDataDetailContract.Presenter mPresenter;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Only one of these two adapters is created in init, chosen by isAdmin(); showList uses the
     * same check, so it always writes to the one that exists.
     */
    private TaskMineAdapter mDataAdapter;
    private TaskDataDetailAdapter mDataDetailAdapter;
    /**
     * Wraps the chosen adapter so that mHeaderV is shown above the rows; the RecyclerView holds
     * the wrapper, not the inner adapter.
     */
    private HeaderAndFooterWrapper mWrapper;
    private View mHeaderV;
    private TimePickerView mTimePickerView;
    /**
     * startDay and endDay are yyyy-MM-dd strings the presenter reads for the non-admin report;
     * companyId is read only on the admin path.
     */
    private String startDay, endDay, companyId;

    /**
     * Filter options last sent by showFilter; the dialog's rows and the positions used in its
     * click handler both index into this list.
     */
    private List<TaskBatchModel.ResultBean> filter = new ArrayList<>();

    /**
     * Built on the first tap only; its row labels are taken from filter at that moment and are not
     * rebuilt on later opens.
     */
    private Dialog batchDialog;


    /**
     * The batch id and admin flag go into the arguments bundle, where batchId() and isAdmin() read
     * them back.
     */
    public static TaskDataDetailFragment newInstance(String batchId,boolean isAdmin) {
        TaskDataDetailFragment taskFragment = new TaskDataDetailFragment();
        Bundle args = new Bundle();
        args.putString("batchId", batchId);
        args.putBoolean("isAdmin",isAdmin);
        taskFragment.setArguments(args);
        return taskFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_data_detail;
    }

    @Override
    protected void init() {
        // The list stays hidden until the first hideLoading call, so an empty header is not shown
        // while the first load runs.
        getTaskDataRv().setVisibility(View.INVISIBLE);
        mRefreshLayout = get(R.id.refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);
        long time = System.currentTimeMillis();
        // Only the day part is fixed in the pattern, so on the 15th of a month startDay is that
        // month's day 01 and endDay its day 15.
        startDay = UIHelper.formatDate("yyyy-MM-01", time);
        endDay = UIHelper.formatDate("yyyy-MM-dd", time);
        // Defaults to the logged-in user's company until an admin picks another in the filter
        // dialog.
        companyId = SKApplication.getUserModel().getUser().getCompanyId();
        getTaskDataRv().setLayoutManager(new LinearLayoutManager(act));
        if (isAdmin()) {
            mDataDetailAdapter = new TaskDataDetailAdapter();
            mWrapper = new HeaderAndFooterWrapper(mDataDetailAdapter);
        } else {
            mDataAdapter = new TaskMineAdapter();
            mWrapper = new HeaderAndFooterWrapper(mDataAdapter);

        }
        // The header must be inflated and attached before the getters that search inside mHeaderV,
        // such as getMonthTv and getChart, are used below.
        mHeaderV = getInflateView(R.layout.fragment_task_data_header);
        mWrapper.addHeaderView(mHeaderV);
        getTaskDataRv().setAdapter(mWrapper);

        getMonthTv().setText(UIHelper.formatDate("yyyy年M月", time));
        get(mHeaderV, R.id.data_llt).setVisibility(isAdmin() ? View.GONE : View.VISIBLE);
        initChart();
        // Both header buttons are routed to onClick in this fragment.
        setOnClickListener(mHeaderV, this, R.id.switch_date, R.id.switch_batch);

        // The first load runs here only if the presenter was attached before init; otherwise
        // nothing loads until a refresh.
        if (mPresenter != null)
            mPresenter.subscribe();
    }

    /**
     * 初始化饼图
     */
    private void initChart() {
        // Sets the fixed look of the chart once; setChartData supplies the slices on every report.
        getChart().setUsePercentValues(false);//是否使用百分比值
        getChart().getDescription().setEnabled(false);//饼形图描述
        // Slice names are not drawn on the slices; the legend configured below names them instead.
        getChart().setDrawEntryLabels(false);
        getChart().setDrawHoleEnabled(false);
        getChart().setRotationAngle(0);//图表的初始旋转角度，在[0,360]范围内
        getChart().setRotationEnabled(true);//是否可以通过触摸旋转饼形图
        // Taps do not highlight a slice, so the selection shift set in setChartData has no visible
        // trigger from touch.
        getChart().setHighlightPerTapEnabled(false);//突出显示是否在选择时应延伸片段
        Legend legend = getChart().getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//设置是上还是下
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
    }

    /**
     * 设置饼图数据
     *
     * @param completed 已完成数量
     * @param uncompleted 未完成数量
     */
    private void setChartData(int completed, int uncompleted) {
        // Two entries in a fixed order, completed first; the colors list below is matched to them
        // by index, so manager_order colors the completed slice.
        ArrayList<PieEntry> entries = new ArrayList<>();
        String[] parties = {"已完成", "未完成"};
        PieEntry completedEntry = new PieEntry(completed, parties[0]);
        entries.add(completedEntry);
        PieEntry uncompletedEntry = new PieEntry(uncompleted, parties[1]);
        entries.add(uncompletedEntry);
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);//设置饼块之间的间隔
        dataSet.setSelectionShift(3f);//设置饼块选中时偏离饼图中心的距离
        List<Integer> colors = Arrays.asList(UIHelper.getColor(R.color.manager_order), UIHelper.getColor
                (R.color.manager_support));
        dataSet.setColors(colors);
        // The value lines are needed because values are drawn outside the slices; the part lengths
        // 0.8 and 0.2 split each line into two segments.
        dataSet.setValueLinePart1OffsetPercentage(100f);
        dataSet.setValueLinePart1Length(0.8f);//设置线长度占比例
        dataSet.setValueLinePart2Length(0.2f);//设置线长度占比例
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//设置线的位置
        PieData data = new PieData(dataSet);
        // Zero decimals, so a count such as 12.0 is printed as 12.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextColors(colors);
        data.setValueTextSize(11f);
        getChart().setData(data);
        // Clears any earlier highlight before the new data is drawn.
        getChart().highlightValues(null);
        getChart().invalidate();
        // Slices grow in over 1400 ms each time a report arrives.
        getChart().animateY(1400, Easing.EasingOption.EaseInOutQuad);//设置动画效果
    }

    @Override
    public void setPresenter(TaskDataDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.switch_date:
                // The picker is built on first use; the month label passed to show is the view
                // later handed to onTimeSelect, which is why that callback casts it to TextView.
                if (mTimePickerView == null)
                    initTimePicker();
                mTimePickerView.show(getMonthTv());
                break;
            case R.id.switch_batch:
                filterDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化日期控件
     */
    private void initTimePicker() {
        // The selectable range runs from the fixed start set in startCal (Calendar months are
        // zero-based) up to today, and the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        startCal.set(2015, 0, 1);
        Calendar endCal = Calendar.getInstance();
        endCal.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        mTimePickerView = new TimePickerView.Builder(act, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, android.view.View v) {//选中事件回调
                TextView tv = (TextView) v;
                tv.setText(UIHelper.formatDate("yyyy年M月", date.getTime()));
                /*获取当前年月*/
                if (mPresenter != null) {
                    // A picked month always starts on its day 01.
                    startDay = UIHelper.formatDate("yyyy-MM-01", date.getTime());
                    String selectYearMonth = UIHelper.formatDate("yyyyMM", date.getTime());
                    String currentYearMonth = UIHelper.formatDate("yyyyMM", System.currentTimeMillis());
                    // For a past month the range ends on that month's last day: a 30-day month
                    // gives the pattern yyyy-MM-30, a leap-year February yyyy-MM-29; for the
                    // current month it ends on the picked date, as in init.
                    if (!selectYearMonth.equals(currentYearMonth)) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                        endDay = UIHelper.formatDate("yyyy-MM-" + lastDay, date.getTime());
                    } else {
                        endDay = UIHelper.formatDate("yyyy-MM-dd", date.getTime());
                    }
                    if (mPresenter != null)
                        mPresenter.getReport();
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(UIHelper.getColor(R.color.hint))
                .setSubCalSize(16)
                .setCancelColor(UIHelper.getColor(R.color.light_black))
                .setSubmitColor(UIHelper.getColor(R.color.yyy_yellow))
                .setContentSize(18)
                .setDate(calendar)
                .setRangDate(startCal, endCal)
                .setDecorView(null)
                .build();
    }


    /**
     * Opens a bottom sheet listing companies for admins or task batches for others; picking one
     * reloads the report and closes the sheet.
     */
    private void filterDialog() {
        if (batchDialog == null) {
            batchDialog = new Dialog(act, R.style.BottomDialog);
            batchDialog.setCanceledOnTouchOutside(true);
            android.view.View view = LayoutInflater.from(act).inflate(R.layout.
                    dialog_mission_accurate, null);
            TextView typeName = get(view, R.id.type_name);
            typeName.setText(isAdmin() ? "企业筛选：" : "任务批次筛选：");
            RecyclerView typeRv = get(view, R.id.type_rv);
            typeRv.setLayoutManager(new LinearLayoutManager(act));
            List<String> list = new ArrayList<>();
            // Row i shows the company or batch name of filter entry i, so a clicked position maps
            // straight back to filter.
            for (int i = 0; i < filter.size(); i++) {
                list.add(isAdmin() ? filter.get(i).getCompanyName() : filter.get(i).getBatchName());
            }
            final TaskTypeAdapter adapter = new TaskTypeAdapter();
            adapter.setData(list);
            typeRv.setAdapter(adapter);
            adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(android.view.View itemView, int position) {
                    // True when the tapped row is the one already selected.
                    boolean click = position == adapter.getSelectIndex();
                    if(isAdmin()){
                        // Admins always select the tapped company; tapping the selected company
                        // again keeps it selected and simply reloads.
                        companyId = filter.get(position).getCompanyId();
                        adapter.setSelectIndex(position);
                    }else{
                        // 再次点击已选批次时取消选择
                        if(click){
                            // For non-admins a second tap on the selected batch clears the batch
                            // id to an empty string and selection to -1; a tap on another row
                            // stores that batch's id as text.
                            getArguments().putString("batchId", "");
                        }else{
                            getArguments().putString("batchId", String.valueOf(filter.get(position).getId()));
                        }
                        adapter.setSelectIndex(click?-1:position);
                    }
                    // The reload reads companyId or the batchId argument just set above, then the
                    // sheet is closed.
                    if (mPresenter != null)
                        mPresenter.getReport();
                    if (batchDialog.isShowing())
                        batchDialog.dismiss();
                }
            });
            batchDialog.setContentView(view);
            // The sheet spans the full width, sizes to its content and sits at the bottom of the
            // screen.
            Window window = batchDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.PopupAnimation);
        }
        batchDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Gives the presenter a chance to release its work when the fragment is destroyed.
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }

    @Override
    public void showLoading() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
        // Reveals the list hidden in init once a load has ended.
        getTaskDataRv().setVisibility(View.VISIBLE);

    }

    @Override
    public String batchId() {
        // Read from the arguments on each call, so the batch chosen in the filter dialog is what
        // the presenter sends next.
        return getArguments().getString("batchId");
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
    public boolean isAdmin() {
        // Bundle.getBoolean returns false when the key is absent, so a missing flag means the
        // non-admin layout.
        return getArguments().getBoolean("isAdmin");
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public TextView getCompletionRateTv() {
        // Each header getter looks the view up by id inside mHeaderV on every call rather than
        // caching it.
        return get(mHeaderV, R.id.completion_rate);
    }

    @Override
    public TextView getReceiptTv() {
        return get(mHeaderV, R.id.receipt);
    }

    @Override
    public TextView getUnansweredTv() {
        return get(mHeaderV, R.id.unanswered);
    }

    @Override
    public TextView getCompanyTv() {
        return get(mHeaderV, R.id.company);
    }

    @Override
    public RecyclerView getTaskDataRv() {
        // The list is found in the fragment's own layout, not in the header.
        return get(R.id.task_data_rv);
    }

    @Override
    public PieChart getChart() {
        return get(mHeaderV, R.id.chart_pie);
    }

    @Override
    public TextView getMonthTv() {
        return get(mHeaderV, R.id.date);
    }

    @Override
    public TextView getFilterTv() {
        return get(mHeaderV, R.id.switch_batch);
    }

    @Override
    public void showFilter(List<TaskBatchModel.ResultBean> data) {
        // Replaces rather than appends, so repeated loads do not duplicate options.
        filter.clear();
        filter.addAll(data);
    }

    @Override
    public void showList(List<TaskListModel.ResultBean> data) {
        if (isAdmin()) {
            mDataDetailAdapter.setData(data);
        } else {
            mDataAdapter.setData(data);
        }
        // The wrapper is the adapter the RecyclerView holds, so it is the one notified.
        if (mWrapper != null)
            mWrapper.notifyDataSetChanged();
    }


    @Override
    public void showData(TaskDataModel.ResultBean data) {
        // The second argument supplies a literal percent sign: a rate of 85 is shown as 完成率：85%.
        getCompletionRateTv().setText(String.format("完成率：%1$s%2$s", data.getTar(), "%"));
        // Admins see accepted and unaccepted counts, the batch name and a company filter label;
        // others see these widgets hidden and a batch filter label.
        if (isAdmin()) {
            getReceiptTv().setVisibility(View.VISIBLE);
            getUnansweredTv().setVisibility(View.VISIBLE);
            getReceiptTv().setText(String.format("已接单：%1$s", data.getAcceptedNum()));
            getUnansweredTv().setText(String.format("未接单：%1$s", data.getUnacceptNum()));
            getCompanyTv().setVisibility(View.VISIBLE);
            getFilterTv().setText("企业筛选");
            getCompanyTv().setText(data.getBatchName());
        } else {
            getReceiptTv().setVisibility(View.GONE);
            getUnansweredTv().setVisibility(View.GONE);
            getCompanyTv().setVisibility(View.GONE);
            getFilterTv().setText("批次筛选");
        }
        // Finished and unfinished counts become the two pie slices in that order.
        setChartData(data.getFinishNum(), data.getUnfinishNum());
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh calls getReport, so the filter options are not fetched again.
        if (mPresenter != null)
            mPresenter.getReport();
    }
}
