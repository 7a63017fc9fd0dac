/*
 * Builds the score-data screen. It sets a toolbar with a filter menu item that opens the
 * fragment's company filter dialog, places the score-data fragment in the content container, and
 * creates a presenter around that fragment.
 */
package me.priviza.youyouyun.module.score.scoredata;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.view.CommonToolBar;

public class ScoreDataActivity extends BaseActivity {

    private ScoreDataFragment mFragment;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ScoreDataActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_score_data;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("积分数据").setMenuText("筛选").setOnMenuListener(new CommonToolBar.OnMenuListener() {
            @Override
            public void onMenuClick(View view) {
                // mFragment is assigned further down in init, so by the time the menu can be
                // tapped the callback finds a fragment to open the dialog on.
                mFragment.filterDialog();
            }
        }).showToolBar();

        // A fragment already in the container is reused, and a new one is made only when the
        // lookup returns null.
        mFragment = (ScoreDataFragment) getFragment(R.id.scoredata_content_flt);

        if (mFragment == null) {
            mFragment = ScoreDataFragment.newInstance();
        }
        commitFragment(R.id.scoredata_content_flt, mFragment);

        // the presenter registers itself with the fragment
        new ScoreDataPresenter(mFragment);
    }
}
