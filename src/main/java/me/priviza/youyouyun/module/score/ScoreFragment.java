/*
 * Shows the user's integral total and one month's integral log in a pull-to-refresh list whose
 * header holds the avatar, name, total, month selector and period sum. init builds the list and
 * header, sets the default range from the first of the current month to today, then asks the
 * presenter to load. Pull-to-refresh repeats that load with the stored range. Picking a month
 * rewrites startDay and endDay and reloads only the log. The presenter arrives through
 * setPresenter and reads the range back through getStartDay and getEndDay.
 */
package me.priviza.youyouyun.module.score;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.IntegralModel;
import me.priviza.youyouyun.model.IntegralRecordModel;
import me.priviza.youyouyun.module.score.scorecalculate.ScoreCalculateActivity;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CircleImageView;

/**
 * 积分中心
 */
public class ScoreFragment extends BaseFragment implements ScoreContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by setPresenter; every call into it here is guarded against null.
     */
    private ScoreContract.Presenter mPresenter;

    private ScoreAdapter mScoreAdapter;

    private View mInflate;
    /**
     * Wraps mScoreAdapter to add the header view; it is the adapter actually set on the
     * RecyclerView, so change notifications go to it.
     */
    private HeaderAndFooterWrapper mWrapper;
    /**
     * Built lazily on the first click on the month selector.
     */
    private TimePickerView mTimePickerView;
    /**
     * Date range sent with record requests, as yyyy-MM-dd strings.
     */
    private String startDay;
    private String endDay;
    private SwipeRefreshLayout mRefreshLayout;


    public static ScoreFragment newInstance() {
        return new ScoreFragment();
    }

    @Override
    protected void init() {

        // Kept hidden until hideLoading makes it visible after a load.
        getRecordRv().setVisibility(View.INVISIBLE);

        mRefreshLayout = (SwipeRefreshLayout) get(R.id.score_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.yyy_yellow);
        mRefreshLayout.setOnRefreshListener(this);

        mScoreAdapter = new ScoreAdapter();
        mWrapper = new HeaderAndFooterWrapper(mScoreAdapter);

        // Inflated with no parent, so explicit RecyclerView layout params are set to make the
        // header match the list width.
        mInflate = View.inflate(act, R.layout.fragment_score_header, null);
        RecyclerView.LayoutParams params =
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mInflate.setLayoutParams(params);
        get(mInflate, R.id.score_calculate).setOnClickListener(this);
        get(mInflate, R.id.score_month_llt).setOnClickListener(this);

        mWrapper.addHeaderView(mInflate);

        getRecordRv().setLayoutManager(new LinearLayoutManager(act));
        getRecordRv().setAdapter(mWrapper);

        //设置默认月份
        getMonthTv().setText(UIHelper.formatDate("M月份", System.currentTimeMillis()));
        // Default range runs from the first day of the current month through today.
        startDay = UIHelper.formatDate("yyyy-MM-01", System.currentTimeMillis());
        endDay = UIHelper.formatDate("yyyy-MM-dd", System.currentTimeMillis());


        // Loads only if a presenter was attached before init ran.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_score;
    }


    @Override
    public void setPresenter(ScoreContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_calculate:
                ScoreCalculateActivity.actionStart(act);
                break;
            case R.id.score_month_llt:
                if (mTimePickerView == null) {
                    initTimePicker();
                }
                // The month TextView is passed as the picker's view, so onTimeSelect receives it
                // and casts it back to TextView.
                mTimePickerView.show(getMonthTv());
                break;
        }
    }

    private void initTimePicker() {
        //月份选择器
        Calendar selectedDate = Calendar.getInstance();

        // The picker range runs from January of the fixed start year (Calendar months are
        // zero-based) up to today.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2015, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get
                (Calendar.DAY_OF_MONTH));

        mTimePickerView = new TimePickerView.Builder(act, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(UIHelper.formatDate("M月份", date.getTime()));

                // Without a presenter only the label changes; the stored range stays as it was.
                if (mPresenter != null) {
                    startDay = UIHelper.formatDate("yyyy-MM-01", date.getTime());

                    // A past month ends on its last day, while the current month ends on the
                    // selected date's own day.
                    if (!UIHelper.formatDate("yyyyMM", date.getTime()).equals(UIHelper.formatDate("yyyyMM", System
                            .currentTimeMillis()))) {
                        Calendar cd = Calendar.getInstance();
                        cd.setTime(date);
                        // getActualMaximum gives the month's length, so February of a leap year
                        // yields 29 and the pattern becomes yyyy-MM-29.
                        int day = cd.getActualMaximum(Calendar.DATE);

                        endDay = UIHelper.formatDate("yyyy-MM-" + day, date.getTime());
                        mPresenter.getRecord(startDay, endDay);
                    } else {
                        endDay = UIHelper.formatDate("yyyy-MM-dd", date.getTime());
                        mPresenter.getRecord(startDay, endDay);
                    }
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(UIHelper.getColor(R.color.hint))
                .setSubCalSize(16)
                .setCancelColor(UIHelper.getColor(R.color.light_black))
                .setSubmitColor(UIHelper.getColor(R.color.yyy_yellow))
                .setContentSize(18)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter the fragment is going away.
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
        // This is where the list first becomes visible, after a load ends.
        getRecordRv().setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public CircleImageView getHeaderCv() {
        // Header getters look views up in the inflated header, not the fragment layout, so they
        // need init to have run first.
        return (CircleImageView) get(mInflate, R.id.score_header);
    }

    @Override
    public TextView getNameTv() {
        return (TextView) get(mInflate, R.id.score_name);
    }

    @Override
    public TextView getScoreTotalTv() {
        return (TextView) get(mInflate, R.id.score_total);
    }

    @Override
    public TextView getMonthTv() {
        return (TextView) get(mInflate, R.id.score_month);
    }

    @Override
    public TextView getScoreSumTv() {
        return (TextView) get(mInflate, R.id.score_sum);
    }

    @Override
    public RecyclerView getRecordRv() {
        // Looked up in the fragment's own layout, unlike the header widgets.
        return (RecyclerView) get(R.id.score_record);
    }

    @Override
    public void showScore(IntegralModel.ResultBean result) {
        // Avatar and name come from the application's stored user; only the total comes from the
        // response.
        ImageLoader.load(act, SKApplication.getUserModel().getUser().getPortrait(), getHeaderCv());
        getNameTv().setText(SKApplication.getUserModel().getUser().getName());
        getScoreTotalTv().setText(String.valueOf(result.getIntegralAll()));

    }

    @Override
    public void showRecord(IntegralRecordModel.ResultBean result) {

        getScoreSumTv().setText(String.format("获取: %1$s积分", result.getSum()));

        // Replaces the rows with the returned logs. The wrapper is notified because it is the
        // adapter the RecyclerView observes.
        mScoreAdapter.setData(result.getLogs());
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }

    }

    @Override
    public String getStartDay() {
        return startDay;
    }

    @Override
    public String getEndDay() {
        return endDay;
    }

    @Override
    public void onRefresh() {
        // Refresh reloads both the total and the log with the range last stored, so a picked month
        // survives a refresh.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }
}
