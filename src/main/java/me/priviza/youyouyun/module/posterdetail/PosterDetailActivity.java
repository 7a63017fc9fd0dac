/*
 * Hosts the poster detail screen. It sets an empty toolbar title with a share icon, reuses or
 * creates the detail fragment in the content container, sends toolbar menu clicks to that
 * fragment, and builds a presenter that registers itself on the fragment.
 */
package me.priviza.youyouyun.module.posterdetail;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

/**
 * 海报详情
 */

public class PosterDetailActivity extends BaseActivity {


    public static final String KEY_POSTER_IMAGE =  "KEY_POSTER_IMAGE";
    public static final String KEY_POSTER_NAME =  "KEY_POSTER_NAME";

    @Override
    protected void init() {
        mToolBar.setTitle("").setMenuIcon(R.drawable.icon_main_share).showToolBar();
        // A fragment already in the container, such as one restored after recreation, is reused so
        // that a second copy is not added.
        PosterDetailFragment fragment = (PosterDetailFragment) getFragment(R.id.posterdetail_content_flt);
        if(fragment == null){
            fragment = PosterDetailFragment.newInstance();
        }
        commitFragment(R.id.posterdetail_content_flt, fragment);
        mToolBar.setOnMenuListener(fragment);
        // The presenter is not stored here, because its constructor hands itself to the fragment
        // through setPresenter.
        new PosterDetailPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_poster_detail;
    }
}
