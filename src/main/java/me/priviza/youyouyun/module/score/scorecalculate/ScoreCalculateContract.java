/*
 * Pairs the score calculator's view and presenter. The presenter fetches rules and posts parameter
 * values for a sum. The view exposes its widgets and shows loading, the rule list and the result.
 */
package me.priviza.youyouyun.module.score.scorecalculate;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.IntegralCalculateModel;
import me.priviza.youyouyun.model.IntegralParamModel;
import me.priviza.youyouyun.model.IntegralRuleModel;

public interface ScoreCalculateContract {

    interface View extends BaseView<Presenter> {


        void showLoading();

        void hideLoading();

        TextView getRuleTv();

        TextView getTypeTv();

        RecyclerView getParamsRv();

        TextView getSumTv();

        void showRule(List<IntegralRuleModel.ResultBean> result);

        void showSum(IntegralCalculateModel.ResultBean result);
    }

    interface Presenter extends BasePresenter {

        /**
         * ruleId is the selected rule's id, and params holds the values the user typed for that
         * rule's parameters.
         */
        void calculate(int ruleId, List<IntegralParamModel> params);
    }
}
