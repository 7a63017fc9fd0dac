/*
 * Defines how the score-data view and presenter talk to each other. The presenter exposes getData
 * on top of BasePresenter. The view gives it the date range and company id to query, the header
 * widgets and charts to fill, and four show callbacks for the overview, the per-type totals, the
 * per-salesperson rows and the list of companies to filter by.
 */
package me.priviza.youyouyun.module.score.scoredata;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.IntegralCompanyModel;
import me.priviza.youyouyun.model.IntegralOverviewModel;
import me.priviza.youyouyun.model.IntegralSalesModel;
import me.priviza.youyouyun.model.IntegralTypeModel;

public interface ScoreDataContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        /**
         * In the fragment, the two days are yyyy-MM-dd strings that cover one month: its first day
         * to its last day, or to today for the current month.
         */
        String startDay();

        String endDay();

        String companyId();

        TextView getMonthTv();

        TextView getCompanyTv();

        TextView getCompletionRateTv();

        TextView getCompletionTv();

        TextView getUnCompletionTv();

        TextView getSumTv();

        PieChart getPieChart();

        BarChart getBarChart();

        RecyclerView getScoreDataRv();

        void showOverview(IntegralOverviewModel.ResultBean resultBean);

        void showTypeInfo(IntegralTypeModel.ResultBean resultBean);

        void showSalesInfo(List<IntegralSalesModel.ResultBean> resultBeanList);

        /**
         * The fragment keeps this list as the choices for its company filter dialog.
         */
        void showCompany(List<IntegralCompanyModel.ResultBean> filter);
    }


    interface Presenter extends BasePresenter {

        void getData();
    }
}
