/*
 * Shows the rule picker, the current rule's parameter rows and the computed sum. init hides the
 * root and installs the adapter, whose debounced callback asks the presenter to calculate with the
 * current ruleId and the adapter's data. It then starts the presenter. showRule stores the fetched
 * rules and selects the first. Picking a rule in the dialog goes through setCurrentRule, which
 * updates ruleId and the text fields and gives the adapter that rule's parameters. hideLoading
 * reveals the root again.
 */
package me.priviza.youyouyun.module.score.scorecalculate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.IntegralCalculateModel;
import me.priviza.youyouyun.model.IntegralParamModel;
import me.priviza.youyouyun.model.IntegralRuleModel;
import me.priviza.youyouyun.util.UIHelper;

public class ScoreCalculateFragment extends BaseFragment implements ScoreCalculateContract.View {

    private ScoreCalculateContract.Presenter mPresenter;

    private MaterialDialog mLoadingDialog;

    private List<IntegralRuleModel.ResultBean> result = new ArrayList<>();
    private int ruleId;
    private ScoreCalculateAdapter mAdapter;

    public static ScoreCalculateFragment newInstance() {
        return new ScoreCalculateFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_score_calculate;
    }

    @Override
    protected void init() {
        // The layout stays invisible until hideLoading makes it visible.
        mRootView.setVisibility(View.INVISIBLE);
        getParamsRv().setLayoutManager(new LinearLayoutManager(act));
        mAdapter = new ScoreCalculateAdapter();
        mAdapter.setOnCalculateListener(new ScoreCalculateAdapter.OnCalculateListener() {
            @Override
            public void calculate() {
                if (mPresenter != null) {
                    // ruleId is the field setCurrentRule last wrote. Before any rule has been
                    // selected it still holds its default of 0.
                    mPresenter.calculate(ruleId, mAdapter.getData());
                }
            }
        });
        getParamsRv().setAdapter(mAdapter);
        setOnClickListener(this, R.id.score_calculate_rule);
        // If no presenter was set before init runs, the rules are never requested and nothing
        // becomes selectable.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(ScoreCalculateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score_calculate_rule:
                // The picker opens only once rules are held. With an empty list the click does
                // nothing.
                if (result != null && result.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (IntegralRuleModel.ResultBean bean : result) {
                        list.add(bean.getName());
                    }
                    new MaterialDialog.Builder(act)
                            .title("请选择规则")
                            .items(list)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                    // The names were added in the same order as result, so
                                    // position maps straight back to the chosen rule.
                                    setCurrentRule(result.get(position));
                                }
                            }).show();
                }
                break;
            default:
                break;
        }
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
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "请耐心等待...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Reveals the root hidden in init. This also runs when no loading dialog was ever created.
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public TextView getRuleTv() {
        return get(R.id.score_calculate_rule);
    }

    @Override
    public TextView getTypeTv() {
        return get(R.id.score_calculate_type);
    }

    @Override
    public RecyclerView getParamsRv() {
        return get(R.id.score_calculate_params);
    }

    @Override
    public TextView getSumTv() {
        return get(R.id.score_calculate_sum);
    }

    @Override
    public void showRule(List<IntegralRuleModel.ResultBean> result) {
        // Appends to any rules already held. The first held rule becomes current only when this
        // call brought at least one rule.
        this.result.addAll(result);
        if (result.size() > 0) {
            setCurrentRule(this.result.get(0));
        }
    }

    @Override
    public void showSum(IntegralCalculateModel.ResultBean result) {
        getSumTv().setText(String.valueOf(result.getValue()));
    }

    private void setCurrentRule(IntegralRuleModel.ResultBean resultBean) {
        ruleId = resultBean.getId();
        getRuleTv().setText(resultBean.getName());
        getTypeTv().setText(resultBean.getTypeName());
        // Only the list is copied. The adapter writes typed values into these same parameter
        // objects, so they stay on the rule and appear again when it is reselected.
        List<IntegralParamModel> list = new ArrayList<>();
        list.addAll(resultBean.getParams());
        mAdapter.setData(list);
    }
}
