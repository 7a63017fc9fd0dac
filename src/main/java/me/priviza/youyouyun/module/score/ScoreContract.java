/*
 * Defines how the score screen's presenter and view work together. The presenter reloads the
 * integral log for a date range. The view reports the current range, toggles the loading state,
 * exposes the header widgets and renders the total and the log.
 */
package me.priviza.youyouyun.module.score;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.IntegralModel;
import me.priviza.youyouyun.model.IntegralRecordModel;
import me.priviza.youyouyun.view.CircleImageView;

public interface ScoreContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取积分记录
         *
         * @param startDay 开始日期
         * @param endDay   结束日期
         */
        void getRecord(String startDay, String endDay);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 显示正在加载
         */
        void showLoading();

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 开始日期
         */
        String getStartDay();

        /**
         * 结束日期
         */
        String getEndDay();

        CircleImageView getHeaderCv();

        TextView getNameTv();

        TextView getScoreTotalTv();

        TextView getMonthTv();

        TextView getScoreSumTv();

        RecyclerView getRecordRv();

        /**
         * showScore receives the total-score result and showRecord the log result with its period
         * sum.
         */
        void showScore(IntegralModel.ResultBean result);

        void showRecord(IntegralRecordModel.ResultBean result);

    }
}
