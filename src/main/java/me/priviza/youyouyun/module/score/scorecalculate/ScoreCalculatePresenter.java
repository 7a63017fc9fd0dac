/*
 * Connects the score calculator view to the integral API through NetManager and RxManager.
 * subscribe fetches the rules behind the loading dialog, sorts them by ascending id and hands them
 * to showRule. calculate posts the rule id with the parameters and passes the response to showSum.
 * The constructor registers itself on the view, so creating it is all the wiring needed.
 */
package me.priviza.youyouyun.module.score.scorecalculate;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.priviza.youyouyun.api.integral.Integral;
import me.priviza.youyouyun.api.integral.IntegralParams;
import me.priviza.youyouyun.model.IntegralCalculateModel;
import me.priviza.youyouyun.model.IntegralParamModel;
import me.priviza.youyouyun.model.IntegralRuleModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class ScoreCalculatePresenter implements ScoreCalculateContract.Presenter {

    private ScoreCalculateContract.View mView;

    public ScoreCalculatePresenter(ScoreCalculateContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Integral.class).getRule(new IntegralParams.Rule()), new RxSubscriber<IntegralRuleModel>(true, false) {

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onNext(IntegralRuleModel result) {
                // Sorts in place by ascending id, so the rule showRule selects first has the
                // lowest id. For example, ids 5, 2, 9 become 2, 5, 9.
                Collections.sort(result.getResult(), new Comparator<IntegralRuleModel.ResultBean>() {
                    @Override
                    public int compare(IntegralRuleModel.ResultBean o1, IntegralRuleModel.ResultBean o2) {
                        return o1.getId() - o2.getId();
                    }
                });
                mView.showRule(result.getResult());
            }

            @Override
            protected void _onError() {

            }
        });
    }

    @Override
    public void calculate(int ruleId, List<IntegralParamModel> params) {
        // Every call sends a new request. The adapter's one-second debounce keeps typing from
        // firing one request per keystroke.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Integral.class).calculate(new IntegralParams.Calculate(ruleId, params)), new RxSubscriber<IntegralCalculateModel>(true, false) {

            @Override
            protected void showLoading() {
                // Instead of the loading dialog, the sum field shows a progress message until
                // showSum overwrites it.
                mView.getSumTv().setText("正在计算中...");
            }

            @Override
            protected void _onNext(IntegralCalculateModel result) {
                mView.showSum(result.getResult());
            }

            @Override
            protected void _onError() {

            }
        });
    }

    @Override
    public void unSubscribe() {

    }
}
