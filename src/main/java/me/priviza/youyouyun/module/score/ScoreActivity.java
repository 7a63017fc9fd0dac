/*
 * Hosts the score centre screen. It shows the titled toolbar, puts a ScoreFragment in the content
 * container (reusing one already there) and links a new ScorePresenter to it.
 */
package me.priviza.youyouyun.module.score;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 积分中心页面
 */
public class ScoreActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_score;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("积分中心").showToolBar();

        ScoreFragment fragment = (ScoreFragment) getFragment(R.id.score_content_flt);
        if (fragment == null) {
            fragment = ScoreFragment.newInstance();
        }
        commitFragment(R.id.score_content_flt, fragment);

        // The presenter's constructor registers itself with the fragment through setPresenter, so
        // no reference needs to be kept here.
        new ScorePresenter(fragment);


    }
}
