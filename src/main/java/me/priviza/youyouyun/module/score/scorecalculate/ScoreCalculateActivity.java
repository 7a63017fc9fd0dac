/*
 * Hosts the score calculator. It reuses the fragment already in the content container or creates
 * one, commits it, then wires a presenter to it.
 */
package me.priviza.youyouyun.module.score.scorecalculate;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class ScoreCalculateActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ScoreCalculateActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_score_calculate;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("积分计算").showToolBar();
        ScoreCalculateFragment fragment = (ScoreCalculateFragment) getFragment(R.id.scorecalculate_content_flt);
        if (fragment == null) {
            fragment = ScoreCalculateFragment.newInstance();
        }
        commitFragment(R.id.scorecalculate_content_flt, fragment);
        // The instance is not stored here. Its constructor calls setPresenter on the fragment,
        // which keeps the reference.
        new ScoreCalculatePresenter(fragment);
    }
}
